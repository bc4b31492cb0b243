/*
 * Robolectric tests that drive ComputerMaster through its views the way a user does. They read
 * back labels, checked options, text colours, dialogs, toasts and started intents. Each quiz is
 * opened through the launcher tap, so the "tablename" handoff is covered too. The helpers idle the
 * main looper after every click, so queued work finishes before the assertions run. The expected
 * question texts and counts rely on the rows that DBHelper loads from its SQL asset. The favorites
 * tests rely on each test starting with a fresh, empty favorites table.
 */
package bratarex.computerawarenessquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComputerMasterTest {

	/** Opens the quiz on a set the way a tap in the launcher does. */
	static ComputerMaster open(String table) {
		// The list position is the table's index in SETS, which mirrors the launcher's order. A
		// name missing from SETS gives -1.
		Intent started = MainActivityTest.tap(MainActivityTest.launch(),
				Arrays.asList(MainActivityTest.SETS).indexOf(table));
		// setup() takes the activity through create, start and resume, so its views exist before
		// any findViewById.
		return Robolectric.buildActivity(ComputerMaster.class, started).setup().get();
	}

	static String text(ComputerMaster quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	static RadioButton option(ComputerMaster quiz, int id) {
		return (RadioButton) quiz.findViewById(id);
	}

	static void click(ComputerMaster quiz, int id) {
		quiz.findViewById(id).performClick();
		// Without idling, handlers posted by the click, such as a dialog being shown, would not
		// yet have run when the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Types the number into the qno field, then presses the qn button to go to that question.
	 */
	static void jump(ComputerMaster quiz, String number) {
		((EditText) quiz.findViewById(R.id.qno)).setText(number);
		click(quiz, R.id.qn);
	}

	static AlertDialog dialogButton(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		// Returns the dialog so the caller can check, for example, whether it closed.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	static Intent next(ComputerMaster quiz) {
		// Each call takes one intent off the queue of started activities, so repeated calls see
		// successive starts.
		return shadowOf(quiz).getNextStartedActivity();
	}

	@Test
	public void openingASetShowsItsLogoFirstQuestionAndBanners() {
		ComputerMaster quiz = open("computerbasicstest1");
		ImageView logo = (ImageView) quiz.findViewById(R.id.logo);
		assertEquals(R.drawable.computerbasicstest1,
				shadowOf(logo.getDrawable()).getCreatedFromResId());
		// The label reads position/total; computerbasicstest1 is expected to hold three questions.
		assertEquals("1/3", text(quiz, R.id.label));
		assertEquals("What does CPU stand for?", text(quiz, R.id.question));
		assertEquals("Central processing unit", text(quiz, R.id.answer1));
		assertEquals("Control processing utility", text(quiz, R.id.answer4));
		assertTrue(quiz.findViewById(R.id.adView1).isShown());
		assertTrue(quiz.findViewById(R.id.adView2).isShown());
	}

	@Test
	public void nextAndPreviousStopAtTheEndsAndBringBackPickedAnswers() {
		ComputerMaster quiz = open("computerbasicstest1");
		click(quiz, R.id.answer2);
		// Previous on the first question is expected to stay on 1/3.
		click(quiz, R.id.prevBtn);
		assertEquals("1/3", text(quiz, R.id.label));
		click(quiz, R.id.nextBtn);
		assertEquals("2/3", text(quiz, R.id.label));
		// The answer picked on question 1 must not carry over to question 2.
		assertFalse(option(quiz, R.id.answer2).isChecked());
		click(quiz, R.id.nextBtn);
		// From 2/3 the first Next reaches 3/3 and the second is expected to stay there.
		click(quiz, R.id.nextBtn);
		assertEquals("3/3", text(quiz, R.id.label));
		assertEquals("How many bits make one byte?", text(quiz, R.id.question));
		click(quiz, R.id.prevBtn);
		click(quiz, R.id.prevBtn);
		assertEquals("1/3", text(quiz, R.id.label));
		// Returning to question 1 restores its earlier pick, option 2.
		assertTrue(option(quiz, R.id.answer2).isChecked());
	}

	@Test
	public void jumpGoesToANumberInRangeAndIgnoresAnythingElse() {
		ComputerMaster quiz = open("os");
		click(quiz, R.id.answer3);
		jump(quiz, "3");
		assertEquals("3/3", text(quiz, R.id.label));
		assertEquals("Which company develops Windows?", text(quiz, R.id.question));
		// Empty, non-numeric, 0 and 4 are all outside 1..3 for the os set. The bad value is the
		// assertion message, so a failure names the input that caused it.
		for (String bad : new String[] {"", "two", "0", "4"}) {
			jump(quiz, bad);
			assertEquals(bad, "3/3", text(quiz, R.id.label));
		}
		jump(quiz, "1");
		// The pick made before jumping away is restored on return.
		assertTrue(option(quiz, R.id.answer3).isChecked());
	}

	/** Q1 right, Q2 wrong, Q3 left unanswered. */
	static ComputerMaster finishWithOneRightOneWrong() {
		ComputerMaster quiz = open("computerbasicstest1");
		// Option 1 is the right answer on question 1 and a wrong one on question 2.
		click(quiz, R.id.answer1);
		click(quiz, R.id.nextBtn);
		click(quiz, R.id.answer1);
		click(quiz, R.id.nextBtn);
		click(quiz, R.id.finish);
		return quiz;
	}

	@Test
	public void finishScoresRightAndWrongAndSkipsUnanswered() {
		finishWithOneRightOneWrong();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Score", shadowOf(dialog).getTitle().toString());
		// Expected score: 3 questions, 1 right and 1 wrong. The unanswered question counts in
		// neither total.
		assertEquals("Total Questions:3\nCorrect Answers:1\nWrong Answers:1",
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void showAnswersColoursEachQuestionAndFinishGoesToThePanel() {
		// Q1 right, Q2 left unanswered, Q3 wrong with its option still checked at Finish.
		ComputerMaster quiz = open("computerbasicstest1");
		click(quiz, R.id.answer1);
		click(quiz, R.id.nextBtn);
		click(quiz, R.id.nextBtn);
		click(quiz, R.id.answer4);
		click(quiz, R.id.finish);
		// The negative button is Show Answers; it returns to the first question.
		dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("1/3", text(quiz, R.id.label));
		assertTrue(option(quiz, R.id.answer1).isChecked());
		// The option checked on question 3 at Finish must not show up on question 1.
		assertFalse(option(quiz, R.id.answer4).isChecked());
		// Expected colours: on question 1 (right) the picked option is green and others black; on
		// question 2 (unanswered) option 3 is yellow; on question 3 (wrong) option 2 is red.
		assertEquals(Color.GREEN, option(quiz, R.id.answer1).getCurrentTextColor());
		assertEquals(Color.BLACK, option(quiz, R.id.answer2).getCurrentTextColor());
		click(quiz, R.id.nextBtn);
		assertEquals(Color.YELLOW, option(quiz, R.id.answer3).getCurrentTextColor());
		assertEquals(Color.BLACK, option(quiz, R.id.answer1).getCurrentTextColor());
		jump(quiz, "3");
		assertEquals(Color.RED, option(quiz, R.id.answer2).getCurrentTextColor());
		jump(quiz, "1");
		assertEquals(Color.GREEN, option(quiz, R.id.answer1).getCurrentTextColor());
		// After Show Answers the Finish button reads "Question Panel" and starts MainActivity.
		assertEquals("Question Panel", text(quiz, R.id.finish));
		click(quiz, R.id.finish);
		assertEquals(MainActivity.class.getName(), next(quiz).getComponent().getClassName());
	}

	@Test
	public void scoreDialogGoesToThePanelOrRatesTheApp() {
		ComputerMaster quiz = finishWithOneRightOneWrong();
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		Intent home = next(quiz);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The positive button's home intent must carry FLAG_ACTIVITY_CLEAR_TOP.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// A new finished quiz gives a fresh score dialog for the neutral button.
		quiz = finishWithOneRightOneWrong();
		dialogButton(AlertDialog.BUTTON_NEUTRAL);
		Intent rate = next(quiz);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The neutral button is expected to open the store's details page for this package.
		assertEquals("market://details?id=bratarex.computerawarenessquiz", rate.getDataString());
	}

	@Test
	public void menuOpensEachSetGoesHomeAndConfirmsExit() {
		ComputerMaster quiz = open("os");
		// Each set except favorites is looked up as a menu item id with the same name as its
		// table.
		for (String table : MainActivityTest.SETS) {
			if (table.equals("favorites")) continue;
			int id = quiz.getResources().getIdentifier(table, "id", quiz.getPackageName());
			quiz.onOptionsItemSelected(new RoboMenuItem(id));
			Intent started = next(quiz);
			assertEquals(ComputerMaster.class.getName(), started.getComponent().getClassName());
			assertEquals(table, started.getStringExtra("tablename"));
		}
		quiz.onOptionsItemSelected(new RoboMenuItem(R.id.home));
		assertEquals(MainActivity.class.getName(), next(quiz).getComponent().getClassName());

		quiz.onOptionsItemSelected(new RoboMenuItem(R.id.exit));
		// On the exit prompt, the negative button closes the dialog and leaves the activity
		// running; the positive button finishes it.
		AlertDialog dialog = dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(quiz.isFinishing());
		quiz.onOptionsItemSelected(new RoboMenuItem(R.id.exit));
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void databaseHoldsEverySetWithAnswersAmongOptionsAndNoFavorites() {
		// Opens the database directly under the same name the quiz uses. On first open,
		// SQLiteOpenHelper runs onCreate, which loads the tables from the asset.
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), "computer.sqlite3");
		db.openDataBase();
		for (String table : MainActivityTest.SETS) {
			// getQuestionSet ignores its first two arguments, so 1, 1 still returns the whole
			// table.
			List<Question> set = db.getQuestionSet(1, 1, table);
			if (table.equals("favorites")) {
				assertTrue(set.isEmpty());
				continue;
			}
			assertTrue(table, set.size() >= 3);
			for (Question q : set) {
				// The answer must equal one of the four option strings exactly, since contains
				// compares with equals.
				assertTrue(q.getQuestion(), q.getQuestionOptions().contains(q.getAnswer()));
			}
		}
		db.close();
	}

	@Test
	public void favoritesButtonAddsFromTwoSetsAndRemovesInFavorites() {
		// Favorites get os question 1 and network question 2. The favorite button is pressed twice
		// on the network question, yet the count below expects only one copy.
		click(open("os"), R.id.fav);
		ComputerMaster network = open("network");
		click(network, R.id.nextBtn);
		click(network, R.id.fav);
		click(network, R.id.fav);

		ComputerMaster favorites = open("favorites");
		assertEquals("Remove from Favorites", text(favorites, R.id.fav));
		// Favorites keep insertion order, so the os question comes first.
		assertEquals("1/2", text(favorites, R.id.label));
		assertEquals("Which of these is an operating system?", text(favorites, R.id.question));
		// Removing the shown favorite and reopening leaves only the network question.
		click(favorites, R.id.fav);

		favorites = open("favorites");
		assertEquals("1/1", text(favorites, R.id.label));
		assertEquals("Which protocol is used to send e-mail?", text(favorites, R.id.question));
	}

	@Test
	public void emptyFavoritesShowsNoItemsAndNoQuestion() {
		ComputerMaster favorites = open("favorites");
		// With no favorites the quiz shows a toast and blank label and question text. The favorite
		// button, an option and Finish must still work without a question.
		assertEquals("No items present", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(favorites, R.id.label));
		assertEquals("", text(favorites, R.id.question));
		click(favorites, R.id.fav);

		// A blank option checked, then Finish and Show Answers, on the empty set.
		click(favorites, R.id.answer1);
		click(favorites, R.id.finish);
		// An empty set scores all zeros, and Show Answers still relabels Finish.
		assertEquals("Total Questions:0\nCorrect Answers:0\nWrong Answers:0",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Question Panel", text(favorites, R.id.finish));
	}
}
