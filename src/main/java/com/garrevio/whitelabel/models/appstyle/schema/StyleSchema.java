package com.garrevio.whitelabel.models.appstyle.schema;

/**
 * List of statements to create style tables
 *
 * The nested classes hold the table create statements.
 *
 */
public final class StyleSchema {

	/**
	 * Table name for colours
	 */
	private static final String TABLE_COLOURS = "colours";

	/**
	 * Column helpers for colours
	 */
	private static final String COLUMN_COLOUR_ID = "colourId";
	private static final String COLUMN_COLOUR_VALUE = "colourValue";

	/**
	 * Create statement for table of colours
	 */
	public static abstract class ColoursTable {
		/**
		 * Each create statement is built once, when its nested class is first loaded, so the
		 * column constants above must be declared before this line; the IF NOT EXISTS clause makes
		 * running it twice harmless.
		 */
		public static final String createStatement = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s INTEGER)",
				TABLE_COLOURS, COLUMN_COLOUR_ID, COLUMN_COLOUR_VALUE);
	}

	/**
	 * Table name for texts
	 */
	private static final String TABLE_TEXTS = "texts";

	/**
	 * Column helpers for texts
	 */
	private static final String COLUMN_TEXT_ID = "textId";
	private static final String COLUMN_TEXT_TITLE = "title";
	private static final String COLUMN_TEXT_STRING = "htmlString";

	/**
	 * Create statement for table of texts
	 */
	public static abstract class TextsTable {
		/**
		 * Title and HTML text are both stored as TEXT; the id is the INTEGER PRIMARY KEY, so
		 * inserting a row with an id already present fails unless the caller replaces it.
		 */
		public static final String createStatement = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT)",
				TABLE_TEXTS, COLUMN_TEXT_ID, COLUMN_TEXT_TITLE, COLUMN_TEXT_STRING);
	}

	/**
	 * Table name for display settings
	 */
	private static final String TABLE_DISPLAY_SETTINGS = "displaysettings";

	/**
	 * Column helpers for display settings
	 */
	private static final String COLUMN_SETTING_ID = "settingId";
	private static final String COLUMN_SETTING_STRING = "stringValue";
	private static final String COLUMN_SETTING_BOOL = "boolValue";
	private static final String COLUMN_SETTING_INTEGER = "integerValue";
	private static final String COLUMN_SETTING_DOUBLE = "doubleValue";

	/**
	 * Create statement for table of display settings
	 */
	public static abstract class DisplaySettingsTable {
		/**
		 * SQLite has no boolean type, so the bool column is INTEGER and holds 0 or 1; DECIMAL gets
		 * numeric affinity in SQLite rather than a fixed precision.
		 */
		public static final String createStatement = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT, %s INTEGER, %s INTEGER, %s DECIMAL)",
				TABLE_DISPLAY_SETTINGS, COLUMN_SETTING_ID, COLUMN_SETTING_STRING, COLUMN_SETTING_BOOL,
				COLUMN_SETTING_INTEGER, COLUMN_SETTING_DOUBLE);
	}


	/**
	 * Table name for image paths
	 */
	private static final String TABLE_IMAGE_PATHS = "imagePaths";

	/**
	 * Column helpers for image ids and paths
	 */
	protected static final String COLUMN_IMAGE_ID = "imageId";
	protected static final String COLUMN_IMAGE_PATH = "path";

	/**
	 * Create statement for table of image ids and paths
	 */
	public static abstract class ImagePathsTable {
		/**
		 * The image id is the primary key, so one path is kept per id; these column names are
		 * protected so other classes in this package can build queries on them.
		 */
		public static final String createStatement = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT)", TABLE_IMAGE_PATHS,
				COLUMN_IMAGE_ID, COLUMN_IMAGE_PATH);
	}

	/**
	 * Table name for dismissed campaigns
	 */
	private static final String TABLE_DISMISSED_CAMPAIGNS = "dismissedCampaigns";

	/**
	 * Column helpers for dismissed campaigns
	 */
	protected static final String COLUMN_CAMPAIGN_ID = "campaignId";
	protected static final String COLUMN_TIMESTAMP_DATE_CREATED = "dateCreatedTimestamp";

	/**
	 * Create statement for table of ids of dismissed campaigns
	 */
	public static abstract class DismissedCampaignsTable {
		/**
		 * The creation timestamp is kept as an INTEGER, so it is compared numerically rather than
		 * as text.
		 */
		public static final String createStatement = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s INTEGER)",
				TABLE_DISMISSED_CAMPAIGNS,	COLUMN_CAMPAIGN_ID, COLUMN_TIMESTAMP_DATE_CREATED);
	}

	/**
	 * Table name for delayed driver order updates
	 */
	public final static String TABLE_DRIVER_ORDER_UPDATES = "delayedDriverOrderUpdateTable";

	/**
	 * Columns for {@link #TABLE_DRIVER_ORDER_UPDATES}
	 */
	public final static String COLUMN_DRIVER_ORDER_ID = "orderId";
	/**
	 * Every column after the order id is TEXT, so callers must convert numbers such as coordinates
	 * and timestamps to strings before writing and parse them back after reading.
	 */
	public final static String COLUMN_DRIVER_ORDER_STATUS = "status";
	public final static String COLUMN_DRIVER_ORDER_CAPTURE_TIME = "captureTimestamp";
	public final static String COLUMN_DRIVER_ORDER_LOCATION_LAT = "locationLat";
	public final static String COLUMN_DRIVER_ORDER_LOCATION_LNG = "locationLng";
	/**
	 * This column holds the signature as a Base64 string, which can make rows much larger than the
	 * other columns.
	 */
	public final static String COLUMN_DRIVER_ORDER_SIGNATURE_BASE64 = "signature";
	public final static String COLUMN_DRIVER_ORDER_DOB_IDENTIFICATION = "dobIdentification";
	public final static String COLUMN_DRIVER_ORDER_DOB = "dob";

	/**
	 * Create statement for table of delayed driver order status/position updates
	 */
	public static abstract class DelayedDriverOrderUpdateTable{
		public static final String createStatement = String.format(
				"CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT)",
				TABLE_DRIVER_ORDER_UPDATES,
				COLUMN_DRIVER_ORDER_ID,
				COLUMN_DRIVER_ORDER_STATUS,
				COLUMN_DRIVER_ORDER_CAPTURE_TIME,
				COLUMN_DRIVER_ORDER_LOCATION_LAT,
				COLUMN_DRIVER_ORDER_LOCATION_LNG,
				COLUMN_DRIVER_ORDER_SIGNATURE_BASE64,
				COLUMN_DRIVER_ORDER_DOB_IDENTIFICATION,
				COLUMN_DRIVER_ORDER_DOB);
	}

	/**
	 * Table name for order ids to check for being en route
	 */
	public final static String TABLE_EN_ROUTE_ORDER_CHECK = "enRouteOrderCheckTable";

	/**
	 * Columns for {@link #TABLE_EN_ROUTE_ORDER_CHECK}
	 */
	public final static String COLUMN_EN_ROUTE_ORDER_ID = "orderId";
	/**
	 * These column names are public because readers and writers of this table use them directly;
	 * renaming one means changing the create statement and those callers together.
	 */
	public final static String COLUMN_EN_ROUTE_ENTERED_STORE_RADIUS = "enteredStoreRadius";
	public final static String COLUMN_EN_ROUTE_LEFT_STORE_RADIUS = "leftStoreRadius";
	public final static String COLUMN_EN_ROUTE_STORE_RADIUS_METRES = "storeCheckingRadiusMetres";
	public final static String COLUMN_EN_ROUTE_STORE_LAT = "storeLatitude";
	public final static String COLUMN_EN_ROUTE_STORE_LNG = "storeLongitude";
	public final static String COLUMN_EN_ROUTE_TIME = "startEnRouteRadiusCheckingTime";
	public final static String COLUMN_EN_ROUTE_RADIUS_METRES = "enRouteCheckingRadiusMetres";
	public final static String COLUMN_EN_ROUTE_ORDER_LAT = "customerLatitude";
	public final static String COLUMN_EN_ROUTE_ORDER_LNG = "customerLongitude";
	/**
	 * Flags, radii, coordinates and the start time are all TEXT in this table, so values are
	 * compared as strings unless the reader parses them first.
	 */
	public final static String COLUMN_EN_ROUTE_MARKED_EN_ROUTE = "enRoute";

	/**
	 * Create statement for table of order ids to check for being en route
	 */
	public static abstract class EnRouteOrderTable {
		/**
		 * The format string has eleven placeholders and is given eleven arguments, table name
		 * first; if a column is added, the placeholder list and the argument list must change
		 * together.
		 */
		public static final String createStatement = String.format(
				"CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, " +
						"%s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT)",
				TABLE_EN_ROUTE_ORDER_CHECK,
				COLUMN_EN_ROUTE_ORDER_ID,
				COLUMN_EN_ROUTE_ENTERED_STORE_RADIUS,
				COLUMN_EN_ROUTE_LEFT_STORE_RADIUS,
				COLUMN_EN_ROUTE_STORE_RADIUS_METRES,
				COLUMN_EN_ROUTE_STORE_LAT,
				COLUMN_EN_ROUTE_STORE_LNG,
				COLUMN_EN_ROUTE_TIME,
				COLUMN_EN_ROUTE_RADIUS_METRES,
				COLUMN_EN_ROUTE_ORDER_LAT,
				COLUMN_EN_ROUTE_ORDER_LNG,
				COLUMN_EN_ROUTE_MARKED_EN_ROUTE);
	}

}
