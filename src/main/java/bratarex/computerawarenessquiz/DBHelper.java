package bratarex.computerawarenessquiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The question database. On first creation its tables and rows come from assets/computer.sql, one
 * statement a line: a table per question set and an empty favorites table, all with the columns
 * question, option1 to option4 and answer.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String SQL_FILE = "computer.sql";
	private final Context context;

	public DBHelper(Context context, String dbName) {
		// Raising this version makes SQLiteOpenHelper call onUpgrade on an existing database, and
		// onUpgrade changes nothing, so the rows from computer.sql are not loaded again.
		super(context, dbName, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(context.getAssets().open(SQL_FILE), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Each non-blank line must hold exactly one whole statement, since execSQL
					// runs a single statement. A statement split over two lines fails.
					if (!line.trim().isEmpty()) db.execSQL(line);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// Unchecked, because onCreate may not declare IOException. The Error leaves onCreate
			// and opening the database fails.
			throw new Error("Cannot read " + SQL_FILE, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase openDataBase() {
		return getWritableDatabase();
	}

	/**
	 * Every question of the table, in stored order. diff and numQuestions do not cut the set.
	 */
	public List<Question> getQuestionSet(int diff, int numQuestions, String table) {
		List<Question> questions = new ArrayList<Question>();
		// A table name cannot be bound as a ? parameter, so it is put into the SQL in double
		// quotes. Ordering by rowid keeps the line order of computer.sql.
		Cursor c = getReadableDatabase().rawQuery("SELECT question, option1, option2, option3, "
				+ "option4, answer FROM \"" + table + "\" ORDER BY rowid", null);
		while (c.moveToNext()) {
			questions.add(new Question(c.getString(0), c.getString(1), c.getString(2),
					c.getString(3), c.getString(4), c.getString(5)));
		}
		c.close();
		return questions;
	}

	/**
	 * Stores the question in the favorites table; one already there is not stored twice.
	 */
	public void setFavoriteList(Question q) {
		ContentValues values = new ContentValues();
		values.put("question", q.getQuestion());
		values.put("option1", q.getOption1());
		values.put("option2", q.getOption2());
		values.put("option3", q.getOption3());
		values.put("option4", q.getOption4());
		values.put("answer", q.getAnswer());
		// A duplicate is skipped only if the favorites definition in computer.sql has a constraint
		// that it breaks. Such a row then returns -1 instead of throwing.
		getWritableDatabase().insertWithOnConflict("favorites", null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void deleteFromFavoriteList(Question q) {
		// Removes every favorite whose question text matches exactly, whichever set it came from.
		getWritableDatabase().delete("favorites", "question = ?", new String[] {q.getQuestion()});
	}
}
