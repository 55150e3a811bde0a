package com.obtenex.suspension_trainer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtenex.suspension_trainer.comparator.Sorts;
import com.obtenex.suspension_trainer.model.LocalPoke;
import com.velvotor.webservice.dto.PushPayLoad.PokePushPayLoadDtoV2_0;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The received pokes, kept in a SQLite database: one row per poke with its self ref, its payload
 * as JSON, its reception time and its read flag. open must be called before any other method.
 */
public class LocalPokeDAO
{
	private static final String DATABASE_NAME = "pokes.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_POKES = "pokes";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_SELF_REF = "self_ref";
	private static final String COLUMN_PAYLOAD = "payload";
	private static final String COLUMN_RECEPTION_TIME = "reception_time";
	private static final String COLUMN_BEEN_READ = "been_read";

	private static final String[] ALL_COLUMNS = {
			COLUMN_ID, COLUMN_SELF_REF, COLUMN_PAYLOAD, COLUMN_RECEPTION_TIME, COLUMN_BEEN_READ };

	private static final String CREATE_TABLE_POKES = "CREATE TABLE " + TABLE_POKES + " ("
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_SELF_REF + " TEXT, "
			+ COLUMN_PAYLOAD + " TEXT NOT NULL, "
			+ COLUMN_RECEPTION_TIME + " INTEGER NOT NULL, "
			+ COLUMN_BEEN_READ + " INTEGER NOT NULL DEFAULT 0)";

	private final PokeDatabaseHelper mDatabaseHelper;
	private final Gson mGson = new Gson();
	private SQLiteDatabase mDatabase;

	public LocalPokeDAO(Context context)
	{
		mDatabaseHelper = new PokeDatabaseHelper(context.getApplicationContext());
	}

	/**
	 * Opens the database for reading and writing, creating it on first use.
	 *
	 * @throws SQLException when the database cannot be opened
	 */
	public void open() throws SQLException
	{
		try
		{
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		catch (android.database.SQLException e)
		{
			throw new SQLException("Cannot open " + DATABASE_NAME, e);
		}
	}

	public void close()
	{
		mDatabaseHelper.close();
	}

	/**
	 * Stores the poke with its reception time and read flag, and gives it the id of its row.
	 */
	public void savePoke(LocalPoke poke)
	{
		ContentValues values = new ContentValues();
		values.put(COLUMN_SELF_REF, poke.getSelfRef());
		// Only the payload fields go into the JSON; id, time and flag have their own columns.
		values.put(COLUMN_PAYLOAD, mGson.toJson(poke, PokePushPayLoadDtoV2_0.Data.class));
		values.put(COLUMN_RECEPTION_TIME, poke.getReceptionTime());
		values.put(COLUMN_BEEN_READ, poke.hasBeenRead() ? 1 : 0);
		poke.setID(mDatabase.insert(TABLE_POKES, null, values));
	}

	/**
	 * The poke with the self ref, the last received when it came more than once; null when none.
	 */
	public LocalPoke findPoke(String selfRef)
	{
		LocalPoke poke = null;
		Cursor cursor = mDatabase.query(TABLE_POKES, ALL_COLUMNS, COLUMN_SELF_REF + " = ?",
				new String[] { selfRef }, null, null, COLUMN_RECEPTION_TIME + " DESC", "1");
		if (cursor.moveToFirst())
		{
			poke = cursorToPoke(cursor);
		}
		cursor.close();
		return poke;
	}

	public void markPokeHasBeenRead(LocalPoke poke)
	{
		ContentValues values = new ContentValues();
		values.put(COLUMN_BEEN_READ, 1);
		mDatabase.update(TABLE_POKES, values, COLUMN_ID + " = ?", new String[] { String.valueOf(poke.getID()) });
		poke.setHasBeenRead(true);
	}

	/**
	 * Every stored poke. Sorts.POKE_RECEPTION_TIME gives the newest first; any other value the
	 * order they were stored in.
	 */
	public List<LocalPoke> getAllPokes(Sorts sortBy)
	{
		String orderBy = sortBy == Sorts.POKE_RECEPTION_TIME ? COLUMN_RECEPTION_TIME + " DESC" : null;
		List<LocalPoke> pokes = new ArrayList<LocalPoke>();
		Cursor cursor = mDatabase.query(TABLE_POKES, ALL_COLUMNS, null, null, null, null, orderBy);
		while (cursor.moveToNext())
		{
			pokes.add(cursorToPoke(cursor));
		}
		cursor.close();
		return pokes;
	}

	private LocalPoke cursorToPoke(Cursor cursor)
	{
		PokePushPayLoadDtoV2_0.Data payload = mGson.fromJson(
				cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PAYLOAD)), PokePushPayLoadDtoV2_0.Data.class);
		LocalPoke poke = new LocalPoke(payload);
		poke.setID(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID)));
		poke.setReceptionTime(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_RECEPTION_TIME)));
		poke.setHasBeenRead(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_BEEN_READ)) == 1);
		return poke;
	}

	private static class PokeDatabaseHelper extends SQLiteOpenHelper
	{
		PokeDatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(CREATE_TABLE_POKES);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Only version 1 exists.
		}
	}
}
