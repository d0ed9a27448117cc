// Rewrites android.support references of old libraries (built before AndroidX) to AndroidX, as the
// Android Gradle plugin's Jetifier does. Run by tools/android-prepare.sh:
//   java -cp <jetifier-processor and its dependencies> tools/Jetify.java IN.aar OUT.aar
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

public class Jetify {
    /**
     * Expects the input archive as args[0] and the output path as args[1]; with fewer than two
     * arguments the array access throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) {
        // Uses the mapping rules bundled with the Jetifier library, so no config file is passed
        // in.
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
        // Transforms the one input archive and writes the result to the output path.
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
