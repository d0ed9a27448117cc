/*
 * Opens the style.db SQLite database at schema version 4 and creates its seven tables from the
 * StyleSchema create statements. Any version change, up or down, drops every table and rebuilds
 * it, so stored rows are discarded, not migrated.
 */
package com.garrevio.whitelabel.models.appstyle.schema;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrevio.whitelabel.WhitelabelApp;

/**
 * Creates tables to store style information
 */
public final class StyleDatabaseHelper extends SQLiteOpenHelper {

	public StyleDatabaseHelper(WhitelabelApp app){
		super(app, "style.db", null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase sql){
		sql.execSQL(StyleSchema.ColoursTable.createStatement);
		sql.execSQL(StyleSchema.TextsTable.createStatement);
		sql.execSQL(StyleSchema.DisplaySettingsTable.createStatement);
		sql.execSQL(StyleSchema.ImagePathsTable.createStatement);
		sql.execSQL(StyleSchema.DismissedCampaignsTable.createStatement);
		sql.execSQL(StyleSchema.DelayedDriverOrderUpdateTable.createStatement);
		sql.execSQL(StyleSchema.EnRouteOrderTable.createStatement);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sql, int oldVersion, int newVersion){
		// These literal names must match the private table names in StyleSchema, because a missed
		// drop leaves the old table and its IF NOT EXISTS create then keeps the old layout.
		sql.execSQL("DROP TABLE IF EXISTS " + "colours");
		sql.execSQL("DROP TABLE IF EXISTS " + "texts");
		sql.execSQL("DROP TABLE IF EXISTS " + "displaysettings");
		sql.execSQL("DROP TABLE IF EXISTS " + "imagePaths");
		sql.execSQL("DROP TABLE IF EXISTS " + "dismissedCampaigns");
		sql.execSQL("DROP TABLE IF EXISTS " + "delayedDriverOrderUpdateTable");
		sql.execSQL("DROP TABLE IF EXISTS " + StyleSchema.TABLE_EN_ROUTE_ORDER_CHECK);
		this.onCreate(sql);
	}

	@Override
	public void onDowngrade(SQLiteDatabase oldDatabase, int oldVersion, int newVersion){
		// Without this override SQLiteOpenHelper throws on a lower stored version, so downgrades
		// also drop and recreate.
		this.onUpgrade(oldDatabase, oldVersion, newVersion);
	}

}
