#!/usr/bin/env bash
# Android step of the Maven build, run by maven-antrun-plugin in generate-sources.
#
#   0. if a source file left the build since the last run (deleted, or newly listed in
#      staging/excluded-sources.txt), wipe CLASSES_DIR: kotlinc would otherwise resolve its
#      stale .class and the build would only fail at run time (NoClassDefFoundError)
#   1. unpack the .aar files that maven-dependency-plugin copied (its unpack goals fail with
#      "No such archiver: 'aar'") and put every AAR's classes.jar + libs/*.jar on the classpath:
#      compile/runtime AARs -> CLASSES_DIR (target/classes), test-only AARs -> TEST_CLASSES_DIR
#   2. make the AARs' res/ acceptable to aapt1 (they were built for aapt2)
#   3. aapt (Debian's aapt1, 1:10.0.0): resource APK for Robolectric + R.java of the app package
#   4. R.java for every library package (its R.txt symbols with the app's final ids, as AGP does)
#
# Environment (all set by pom.xml):
#   AAPT, FRAMEWORK_RES   aapt executable; framework-res.apk (aapt cannot read android-all)
#   MANIFEST              app AndroidManifest.xml; its package= is the R package
#   RES_DIR, ASSETS_DIR   app res/ and assets/ (either may be absent)
#   AAR_DIR, AAR_TEST_DIR .aar files of this build (compile/runtime; test-only), repository layout
#   UNPACK_DIR            cache of unpacked AARs (<group path>/<artifactId>/<version>/)
#   CLASSES_DIR, TEST_CLASSES_DIR
#   STAGED_DIR            the compilers' source root (staged copy of src/main/java)
#   OUT_DIR               work dir: resources.ap_ (resource APK), R.txt (app symbols), aar-res/
#   GEN_DIR               java source root that receives all generated R.java
#   RES_PRIORITY          artifactIds whose res/ win overlay conflicts, highest first (rest: alphabetical)
#   LIB_R_MODE            rtxt (default) | extra-packages (aapt --extra-packages: every library R
#                         holds ALL symbols: ~20x more R code, javac 8.5 s instead of 1.5 s here)
set -euo pipefail

AAPT=${AAPT:-aapt}
LIB_R_MODE=${LIB_R_MODE:-rtxt}
: "${FRAMEWORK_RES:?}" "${MANIFEST:?}" "${AAR_DIR:?}" "${UNPACK_DIR:?}" "${OUT_DIR:?}" "${GEN_DIR:?}"
: "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"

command -v "$AAPT" >/dev/null || { echo "android-prepare: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$OUT_DIR" "$GEN_DIR" "$UNPACK_DIR" "$AAR_DIR"
export LC_ALL=C

# ---- 0. classes of sources that left the build -----------------------------------------
if [ -d "${STAGED_DIR:-/nonexistent}" ]; then
  (cd "$STAGED_DIR" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sort) > "$OUT_DIR/staged.lst.new"
  if [ -f "$OUT_DIR/staged.lst" ] && [ -n "$(comm -23 "$OUT_DIR/staged.lst" "$OUT_DIR/staged.lst.new")" ]; then
    echo "android-prepare: sources left the build since the last run, wiping $CLASSES_DIR:"
    comm -23 "$OUT_DIR/staged.lst" "$OUT_DIR/staged.lst.new" | head -20 || true
    rm -rf "$CLASSES_DIR"
  fi
  mv -f "$OUT_DIR/staged.lst.new" "$OUT_DIR/staged.lst"
fi

# ---- 1. unpack AARs; their classes onto the classpath -----------------------------------
extract() {   # extract zip $1 into dir $2 (unzip if present, else the JDK's jar tool)
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$(realpath "$1")"); fi
}
unpacked_dir() { local rel=${1#"$2"/}; echo "$UNPACK_DIR/$(dirname "$rel")"; }   # $1 = .aar, $2 = its root
ensure_unpacked() {  # $1 = .aar, $2 = unpacked dir (release AARs never change; size guards SNAPSHOTs)
  local size; size=$(stat -c %s "$1")
  if [ "$(cat "$2/.unpacked" 2>/dev/null)" != "$size" ]; then
    rm -rf "$2"; extract "$1" "$2"; echo "$size" > "$2/.unpacked"
  fi
}
classes_onto() {  # $1 = AAR root, $2 = classes dir: extract every classes.jar / libs/*.jar once per AAR set
  local aar d marker="$2/.aar-classes" list
  list=$(cd "$1" 2>/dev/null && find . -name '*.aar' -printf '%p %s\n' | sort || true)
  while IFS= read -r aar; do ensure_unpacked "$aar" "$(unpacked_dir "$aar" "$1")"; done < <(find "$1" -name '*.aar' | sort)
  if [ -f "$marker" ] && [ "$(cat "$marker")" = "$list" ]; then return; fi
  if [ -f "$marker" ]; then   # the AAR set changed (version bump, removal): drop old library classes
    echo "android-prepare: AAR set changed, wiping $2"; rm -rf "$2"
  fi
  mkdir -p "$2"
  while IFS= read -r aar; do
    d=$(unpacked_dir "$aar" "$1")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then extract "$j" "$2"; fi; done
  done < <(find "$1" -name '*.aar' | sort)
  rm -f "$2/META-INF/MANIFEST.MF"
  echo "$list" > "$marker"
}
# AARs built against the old android.support library: rewrite them to AndroidX (tools/Jetify.java),
# once per AAR (cache in UNPACK_DIR/jetified), and put the result in their place
if [ -d "${JETIFIER_DIR:-/nonexistent}" ]; then
  while IFS= read -r aar; do
    rel=${aar#"$AAR_DIR"/}; cached="$UNPACK_DIR/jetified/$rel"; size=$(stat -c %s "$aar")
    if [ "$(cat "$cached.size" 2>/dev/null)" != "$size" ]; then
      tmp=$(mktemp -d); unzip -q -o "$aar" classes.jar -d "$tmp" 2>/dev/null || true
      case "$rel" in androidx/*|com/google/android/*) rm -f "$tmp/classes.jar" ;; esac   # AndroidX itself
      if [ -f "$tmp/classes.jar" ] && [ "$(unzip -p "$tmp/classes.jar" | grep -ac 'android/support/')" -gt 0 ]; then
        echo "android-prepare: jetifying $rel"; mkdir -p "$(dirname "$cached")"
        java -cp "$JETIFIER_DIR/*" "$(dirname "$0")/Jetify.java" "$aar" "$cached"
      else mkdir -p "$(dirname "$cached")"; cp "$aar" "$cached"; fi
      rm -rf "$tmp"; echo "$size" > "$cached.size"
    fi
    cp "$cached" "$aar"
  done < <(find "$AAR_DIR" -name '*.aar' | sort)
fi
classes_onto "$AAR_DIR" "$CLASSES_DIR"
if [ -d "${AAR_TEST_DIR:-/nonexistent}" ]; then classes_onto "$AAR_TEST_DIR" "$TEST_CLASSES_DIR"; fi

# ---- 2. resources: skip everything below if no input changed ----------------------------
fingerprint=$( {
  sha1sum "$0"; env | grep -E '^(AAPT|FRAMEWORK_RES|MANIFEST|RES_DIR|ASSETS_DIR|RES_PRIORITY|LIB_R_MODE)=' | sort
  (cd "$AAR_DIR" && find . -name '*.aar' -printf '%p %s\n' | sort)
  for d in "$MANIFEST" "${RES_DIR:-}" "${ASSETS_DIR:-}"; do
    if [ -e "$d" ]; then find "$d" -type f -printf '%p %s %T@\n' | sort; fi
  done; } | sha1sum | cut -d' ' -f1 )
if [ -f "$OUT_DIR/resources.ap_" ] && [ "$(cat "$OUT_DIR/fingerprint" 2>/dev/null)" = "$fingerprint" ] \
   && [ -n "$(find "$GEN_DIR" -name R.java -print -quit)" ]; then
  echo "android-prepare: resources up to date"; exit 0
fi

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(manifest_package "$MANIFEST")
[ -n "$APP_PKG" ] || { echo "android-prepare: no package= in $MANIFEST" >&2; exit 1; }

rm -rf "$OUT_DIR/aar-res" "$OUT_DIR/gen.tmp"
mkdir -p "$OUT_DIR/aar-res" "$OUT_DIR/gen.tmp/java"

declare -A LIB_RES=()    # artifactId (or group:artifactId on a clash) -> normalized copy of res/
declare -a LIB_PKGS=()   # library packages that need an R class
declare -A LIB_RTXT=()   # package -> R.txt (several if AARs share a package)
while IFS= read -r aar; do
  d=$(unpacked_dir "$aar" "$AAR_DIR")                  # .../<group path>/<artifactId>/<version>
  aid=$(basename "$(dirname "$d")")
  grp=$(dirname "$(dirname "${d#"$UNPACK_DIR"/}")"); grp=${grp//\//.}
  if [ -d "$d/res" ]; then
    key=$aid; if [ -n "${LIB_RES[$key]:-}" ]; then key="$grp:$aid"; fi
    cp -r "$d/res" "$OUT_DIR/aar-res/$grp.$aid"
    LIB_RES[$key]="$OUT_DIR/aar-res/$grp.$aid"
  fi
  pkg=$(manifest_package "$d/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PKG" ]; then
    if [ -z "${LIB_RTXT[$pkg]:-}" ]; then LIB_PKGS+=("$pkg"); LIB_RTXT[$pkg]="$d/R.txt"
    else LIB_RTXT[$pkg]="${LIB_RTXT[$pkg]} $d/R.txt"; fi
  fi
done < <(find "$AAR_DIR" -name '*.aar' | sort)

#  a) <id name="x"/>                        -> <item type="id" name="x"/>  aapt1: "Found tag id where item is expected"
#  b) <attr format=".." name="android:x"/>  -> <attr name="android:x"/>    aapt1: "Attribute "android:x" has already been defined"
#  c) "@id/x" outside values/               -> "@+id/x"                    aapt1: "No resource found" (forward id reference)
if [ -n "$(ls -A "$OUT_DIR/aar-res")" ]; then
  find "$OUT_DIR/aar-res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*></id>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$OUT_DIR/aar-res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
fi

# ---- 3. aapt: -S order = app res, RES_PRIORITY, the rest (first match wins) --------------
S_ARGS=()
if [ -d "${RES_DIR:-/nonexistent}" ]; then S_ARGS+=(-S "$RES_DIR"); fi
declare -A USED=()
for aid in ${RES_PRIORITY:-}; do
  if [ -n "${LIB_RES[$aid]:-}" ]; then S_ARGS+=(-S "${LIB_RES[$aid]}"); USED[$aid]=1; fi
done
for aid in $(printf '%s\n' "${!LIB_RES[@]}" | sort); do
  if [ -z "${USED[$aid]:-}" ]; then
    echo "android-prepare: note: $aid is not in RES_PRIORITY, its res/ goes last" >&2
    S_ARGS+=(-S "${LIB_RES[$aid]}")
  fi
done
A_ARGS=()
if [ -d "${ASSETS_DIR:-/nonexistent}" ]; then A_ARGS+=(-A "$ASSETS_DIR"); fi
X_ARGS=()
if [ "$LIB_R_MODE" = extra-packages ] && [ ${#LIB_PKGS[@]} -gt 0 ]; then
  X_ARGS+=(--extra-packages "$(IFS=:; echo "${LIB_PKGS[*]}")")
fi

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$OUT_DIR/gen.tmp/java" --output-text-symbols "$OUT_DIR" \
  "${X_ARGS[@]}" \
  -F "$OUT_DIR/resources.ap_.tmp"
{ set +x; } 2>/dev/null
mv -f "$OUT_DIR/resources.ap_.tmp" "$OUT_DIR/resources.ap_"

# ---- 4. library R classes: their own R.txt symbols, values from the app's R.txt ----------
#         (symbols gone from the final table -- a newer dependency dropped them -- are left
#          out, as AGP does; library code that still used one would hit NoSuchFieldError)
if [ "$LIB_R_MODE" = rtxt ]; then
  for pkg in "${LIB_PKGS[@]}"; do
    out="$OUT_DIR/gen.tmp/java/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
    # shellcheck disable=SC2086
    cat ${LIB_RTXT[$pkg]} | sort -u | awk -v pkg="$pkg" '
      FNR == NR { k = $1 " " $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
      { k = $1 " " $2 " " $3
        if (!(k in val)) { missing++; next }
        if (!($2 in body)) order[++n] = $2
        body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
      END {
        print "/* generated by tools/android-prepare.sh: library R.txt symbols, app ids */"
        print "package " pkg ";\n\npublic final class R {\n  private R() {}"
        for (i = 1; i <= n; i++) { t = order[i]; printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, body[t] }
        print "}"
        if (missing > 0) print "android-prepare: note: " pkg ": " missing " R.txt symbols not in the app table, left out" > "/dev/stderr"
      }' "$OUT_DIR/R.txt" - > "$out"
  done
fi

# ---- 5. publish generated sources only where they changed (keeps javac's stale check quiet)
(cd "$OUT_DIR/gen.tmp/java" && find . -name '*.java') | while IFS= read -r f; do
  if ! cmp -s "$OUT_DIR/gen.tmp/java/$f" "$GEN_DIR/$f"; then
    mkdir -p "$(dirname "$GEN_DIR/$f")"; cp "$OUT_DIR/gen.tmp/java/$f" "$GEN_DIR/$f"
  fi
done
(cd "$GEN_DIR" && find . -name '*.java') | while IFS= read -r f; do
  if [ ! -f "$OUT_DIR/gen.tmp/java/$f" ]; then rm -f "$GEN_DIR/$f"; fi
done
rm -rf "$OUT_DIR/gen.tmp"
echo "$fingerprint" > "$OUT_DIR/fingerprint"
echo "android-prepare: R package $APP_PKG; ${#LIB_PKGS[@]} library R packages ($LIB_R_MODE): ${LIB_PKGS[*]}"
