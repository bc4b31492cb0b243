/*
 * Runs a multiple-choice quiz over one question table, named by the "tablename" intent extra,
 * inside an activity. onCreate loads that table's questions through DBHelper into the questions
 * list and shows the entry at index. The prev, next and jump handlers first save the checked
 * option into the current Question. They then move index, restore that question's saved option
 * into the radio group and redraw it through setQuestions, or through an interstitial's close
 * callback. Finish scores the saved answers in a dialog, and "Show Answers" sets answermode so
 * that later navigation colours the correct option. The fields index, currentQ, questions, mode
 * and answermode are shared by all handlers.
 */
package bratarex.computerawarenessquiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class ComputerMaster extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Replaced as a whole by getQuestionSetFromDb. Each Question keeps its own selected answer, so
	 * choices survive moving back and forth.
	 */
	private List<Question> questions = new ArrayList<Question>();
	/**
	 * The database file name handed to each DBHelper created in this activity.
	 */
	private static final String DB_NAME = "computer.sqlite3";
	private SQLiteDatabase database;
	/**
	 * The table to query, the drawable name used for the logo, and the value that selects
	 * favorites mode.
	 */
	private String tablename;
	/**
	 * The question at index, or null when the list is empty; handlers that touch it check for null
	 * first.
	 */
	private Question currentQ;
	/**
	 * Replaced by a freshly loaded instance when navigation lands on the last question.
	 */
	InterstitialAd mInterstitialAd;


	/**
	 * Zero-based position in questions; the label shows index + 1.
	 */
	int index = 0;
	/**
	 * Set to 1 for the favorites table, which turns the fav button into a remove action.
	 */
	int mode = 0;
	/**
	 * Set to 1 once "Show Answers" is chosen; navigation then colours the correct option of each
	 * question it shows.
	 */
	int answermode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);
		
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	tablename = extras.getString("tablename");
        }
        // The match ignores case, so "Favorites" also selects mode 1.
        if(tablename.equalsIgnoreCase("favorites")){
        	 mode = 1;
        }
		// Load the banner ads

		 AdView mAdView = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The same variable is reused for a second banner, which gets its own request.
		mAdView = (AdView) findViewById(R.id.adView2);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Prepare an Interstitial Ad
		mInterstitialAd = new InterstitialAd(this);
		// Set the ad unit
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Create Ad Request
		AdRequest adReq = new AdRequest.Builder().build();
		// Begin loading your interstitial
		mInterstitialAd.loadAd(adReq);

		// When the interstitial closes, the current question is redrawn. The branches that show an
		// ad rely on this instead of calling setQuestions themselves.
		mInterstitialAd.setAdListener(new AdListener() {

		   // Called when the ad is dismissed
		@Override
			public void onAdClosed() {
				setQuestions();
			}
		});
		// Questions must be loaded before the first one is read. getNextQuestion returns the entry
		// at index 0, or null with a toast if the table is empty.
		getQuestionSetFromDb();
		currentQ = getNextQuestion();
				
		ImageView logo = (ImageView) findViewById(R.id.logo);
		// getIdentifier returns 0 when no drawable has this name.
		int id = getResources().getIdentifier(tablename,"drawable", getPackageName());
		logo.setImageResource(id);

		Button prevBtn = (Button) findViewById(R.id.prevBtn);
		prevBtn.setOnClickListener(this);

		Button nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);

		Button finish = (Button) findViewById(R.id.finish);
		finish.setOnClickListener(this);

		Button qn = (Button) findViewById(R.id.qn);
		qn.setOnClickListener(this);

		// In the favorites set the button removes the question shown; elsewhere it adds it.
		Button fav = (Button) findViewById(R.id.fav);
		fav.setOnClickListener(this);
		if (mode == 1) fav.setText(R.string.remove_favorite);

		// With an empty table currentQ is null and setQuestions would dereference it, so the views
		// keep their layout text.
		if (currentQ != null) {
			setQuestions();
		}
	}

	/**
	 * Show the current question and its options.
	 */
	private void setQuestions() {
		
		// For example, index 2 in a list of 10 shows "3/10".
		TextView label = (TextView) findViewById(R.id.label);
		label.setText((index+1)+ "/" + questions.size());
		
		String question = Utility.capitalise(currentQ.getQuestion());
		TextView qText = (TextView) findViewById(R.id.question);
		qText.setText(question);

		currentQ.getQuestionOptions();

		// These option views are the radio buttons answer1 to answer4. storeSelectedAnswer later
		// saves this capitalised text, which is why answer comparisons elsewhere ignore case.
		TextView option = (TextView) findViewById(R.id.answer1);
		option.setText(Utility.capitalise(currentQ.getOption1()));

		option = (TextView) findViewById(R.id.answer2);
		option.setText(Utility.capitalise(currentQ.getOption2()));

		option = (TextView) findViewById(R.id.answer3);
		option.setText(Utility.capitalise(currentQ.getOption3()));

		option = (TextView) findViewById(R.id.answer4);
		option.setText(Utility.capitalise(currentQ.getOption4()));
	}


	/**
	 * Get the question to display!
	 * 
	 * @return Question
	 */
	public Question getNextQuestion() {
		// Returns the entry at the current index without moving it. The caller must keep index
		// within the list.
		Question nextQues = null;
		
		/**
		 * Get the question at the current index of the list of questions
		 */
		if(questions.size()>0){
			nextQues = questions.get(index);			
		}else{
			Toast.makeText(this, "No items present",	Toast.LENGTH_LONG).show();		
		}	
		return nextQues;
	}

	/**
	 * Load the question set of the current table from the database
	 * 
	 * @throws Error
	 */
	public void getQuestionSetFromDb() throws Error {
		// Both values are passed to getQuestionSet unchanged as constants.
		int diff  = 1;
		int numQuestions = 1;
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
		// Replaces the whole in-memory list, including any answers the user already chose.
		questions = dbOpenHelper.getQuestionSet(diff,numQuestions,tablename);
		// Each helper is opened and closed around one operation, so no connection stays open
		// between calls.
		dbOpenHelper.close();
	}

	/**
	 * Add the current question to the favorite list in the database
	 * 
	 * @throws Error
	 */
	public void setFavoriteQuestionsDb() throws Error {
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
		// Writes currentQ through a helper opened and closed just for this call.
		dbOpenHelper.setFavoriteList(currentQ);
		dbOpenHelper.close();
	}

	/**
	 * Removes currentQ in the database only. The in-memory list and the "n/total" label stay the
	 * same until the table is reloaded.
	 */
	public void deleteFavoriteQuestionsDb() throws Error {
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
		dbOpenHelper.deleteFromFavoriteList(currentQ);
		dbOpenHelper.close();
	}
	
@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_test, menu);
		return true;
	}

@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		boolean ans = true;
		// Each quiz item restarts this activity with a different tablename. A home item goes to
		// MainActivity, and an exit item shows a confirmation dialog.
		int id = item.getItemId();
		if (id == R.id.home) {
			Intent myIntent = new Intent(this, MainActivity.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if (id == R.id.computerbasicstest1) {
			// FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing instance in the task, so
			// onCreate runs again with the new table.
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "computerbasicstest1");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if (id == R.id.computerbasicstest2) {
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "computerbasicstest2");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if (id == R.id.computerbasicstest3) {
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "computerbasicstest3");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if (id == R.id.computerbasicstest4) {
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "computerbasicstest4");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if (id == R.id.computerbasicstest5) {
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "computerbasicstest5");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if (id == R.id.computerhardwaretest2) {
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "computerhardwaretest2");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		}  else if (id == R.id.computerhardwaretest1) {
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "computerhardwaretest1");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if (id == R.id.os) {
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "os");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if (id == R.id.network) {
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "network");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if (id == R.id.programming) {
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "programming");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if (id == R.id.database) {
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "database");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else if (id == R.id.msoffice) {
			Intent myIntent = new Intent(this, ComputerMaster.class);
			myIntent.putExtra("tablename", "msoffice");
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		} else {
			// After showing the exit dialog, control still falls through to the superclass, and
			// its result is returned.
			if (id == R.id.exit) {
				Dialog dialog = createExitDialog();
				dialog.show();
			}
			ans = super.onOptionsItemSelected(item);
		}
		return ans;
	}

	public void onClick(View v) {
		switch (v.getId()) {
    		case R.id.qn:
			{
    			// Saves the choice on the question being left before index changes; otherwise the
    			// selection would be lost.
    			storeSelectedAnswer();
			EditText qno = (EditText) findViewById(R.id.qno);
				String text = qno.getText().toString();
				try {
					int num = Integer.parseInt(text);
					// Accepts 1 to size. With 20 questions, "20" gives index 19, while "0" or "21"
					// is ignored silently.
					if (num > 0 & num < questions.size() + 1) {
						index = num - 1;

						RadioGroup rgroup = (RadioGroup) findViewById(R.id.group1);

						RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
						RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
						RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
						RadioButton c4 = (RadioButton) findViewById(R.id.answer4);

						// Resets colours that answer mode may have set on the previous question.
						c1.setTextColor(Color.BLACK);
						c2.setTextColor(Color.BLACK);
						c3.setTextColor(Color.BLACK);
						c4.setTextColor(Color.BLACK);

						// Clears the old selection before the new question's saved answer is
						// checked, so it does not carry over.
						rgroup.clearCheck();

						currentQ = questions.get(index);
						// The saved text is matched against each option ignoring case; the first
						// match is checked.
						if (currentQ.getSelectedAnswer() != null) {
							if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) c1.setChecked(true);
							else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) c2.setChecked(true);
							else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) c3.setChecked(true);
							else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) c4.setChecked(true);
						}
						setQuestions();
						// In answer mode the correct option of the newly shown question is
						// coloured.
						if (answermode == 1) showSelectedAnswer(currentQ.getAnswer());
					}
				} catch (NumberFormatException e) {
					// Text that is not a number is only logged; index and the view stay unchanged.
					Log.i("", text + "is not a number");
				}
				break;
			}
		case R.id.prevBtn: // Go to previous question
			{
			// Does nothing on the first question.
			if (index > 0) {
					storeSelectedAnswer();
						RadioGroup rgroup = (RadioGroup) findViewById(R.id.group1);

						RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
						RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
						RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
						RadioButton c4 = (RadioButton) findViewById(R.id.answer4);


						c1.setTextColor(Color.BLACK);
						c2.setTextColor(Color.BLACK);
						c3.setTextColor(Color.BLACK);
						c4.setTextColor(Color.BLACK);

						rgroup.clearCheck();
						index--;
						currentQ = questions.get(index);
						if (currentQ.getSelectedAnswer() != null) {
							if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) c1.setChecked(true);
							else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) c2.setChecked(true);
							else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) c3.setChecked(true);
							else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) c4.setChecked(true);
						}
					if (index == questions.size() -1) {
						mInterstitialAd = new InterstitialAd(this);
							// Set the ad unit
							mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
							// Create Ad Request
							AdRequest adReq = new AdRequest.Builder().build();
							// Begin loading your interstitial
							mInterstitialAd.loadAd(adReq);
							mInterstitialAd.setAdListener(new AdListener() {
								@Override
								public void onAdClosed() {
									setQuestions();
								}
							});
							displayInterstitial();
						} else setQuestions();
						// In answer mode, colours the correct option after the redraw.
						if (answermode == 1) showSelectedAnswer(currentQ.getAnswer());
					}
			break;
		}

		case R.id.nextBtn: // Go to next question
			{
			// Does nothing on the last question. With 10 questions, index 8 moves to 9, which is
			// the last one and takes the ad branch below.
			if (index < questions.size() - 1) {
				storeSelectedAnswer();
							RadioGroup rgroup = (RadioGroup) findViewById(R.id.group1);

							RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
							RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
							RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
							RadioButton c4 = (RadioButton) findViewById(R.id.answer4);

							c1.setTextColor(Color.BLACK);
							c2.setTextColor(Color.BLACK);
							c3.setTextColor(Color.BLACK);
							c4.setTextColor(Color.BLACK);

							rgroup.clearCheck();

							index++;
							currentQ = questions.get(index);
							if (currentQ.getSelectedAnswer() != null) {
								if (currentQ.getSelectedAnswer() .equalsIgnoreCase(currentQ.getOption1())) c1.setChecked(true);
								else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) c2.setChecked(true);
								else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) c3.setChecked(true);
								else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) c4.setChecked(true);
							}
							// On landing at the last question, the current interstitial is shown
							// first. A new one is then built, loaded and shown. In each call, a
							// loaded ad redraws the question when closed, and an unloaded one
							// redraws at once.
							if (index == questions.size() -1) {// last Question is displayed
								displayInterstitial();
								mInterstitialAd = new InterstitialAd(this);
								// Set the ad unit
								mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
								// Create Ad Request
								AdRequest adReq = new AdRequest.Builder().build();
								// Begin loading your interstitial
								mInterstitialAd.loadAd(adReq);
								mInterstitialAd.setAdListener(new AdListener() {
									@Override
									public void onAdClosed() {
										setQuestions();
									}
								});
								displayInterstitial();
							} else setQuestions();
							if (answermode == 1) showSelectedAnswer(currentQ.getAnswer());
			}
								break;
		}

		case R.id.fav: // Add the question shown to favorites, or remove it in the favorites set
			{
				// Does nothing when the table was empty.
				if (currentQ != null) {
					if (mode == 1) deleteFavoriteQuestionsDb();
					else setFavoriteQuestionsDb();
				}
				break;
			}

		case R.id.finish: // Give final score or go back to home page
			{
					  Button finish = (Button) findViewById(R.id.finish);
						// The button text picks the action. "finish" in any case scores the quiz;
						// after "Show Answers" relabels the button, the press goes home.
						if (finish.getText().toString().equalsIgnoreCase("finish")) {
							// Saves the selection on the question shown, so the last question
							// answered is counted.
							storeSelectedAnswer();
								finishQuiz();
						}else goHome();
					break;
			}
		}
	}

	/**
	 * Finds the option whose displayed text equals the correct answer and colours only that
	 * option. It is green if the saved answer matches, red if a different answer was saved, and
	 * yellow if none was saved. A wrong option the user picked keeps its text colour.
	 */
	private void showSelectedAnswer(String answer) {
		RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
		RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
		RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
		RadioButton c4 = (RadioButton) findViewById(R.id.answer4);

		if (c1.getText().toString().equalsIgnoreCase(answer)) {
			c1.setTextColor(Color.YELLOW);
			if (currentQ.getSelectedAnswer() == null) c1.setTextColor(Color.YELLOW);
			else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) c1.setTextColor(Color.GREEN);
			else c1.setTextColor(Color.RED);
		}
		if (c2.getText().toString().equalsIgnoreCase(answer)) {
			c2.setTextColor(Color.YELLOW);
			if (currentQ.getSelectedAnswer() == null) c2.setTextColor(Color.YELLOW);
			else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) c2.setTextColor(Color.GREEN);
			else c2.setTextColor(Color.RED);
		}
		if (c3.getText().toString().equalsIgnoreCase(answer)) {
			c3.setTextColor(Color.YELLOW);
			if (currentQ.getSelectedAnswer() == null) c3.setTextColor(Color.YELLOW);
			else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) c3.setTextColor(Color.GREEN);
			else c3.setTextColor(Color.RED);
		}
		if (c4.getText().toString().equalsIgnoreCase(answer)) {
			c4.setTextColor(Color.YELLOW);
			if (currentQ.getSelectedAnswer() == null) c4.setTextColor(Color.YELLOW);
			else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) c4.setTextColor(Color.GREEN);
			else c4.setTextColor(Color.RED);
		}
	}

	/**
	 * Records the checked option's displayed text. When nothing is checked, any earlier stored
	 * answer is kept. With no question shown, nothing is recorded.
	 */
	private void storeSelectedAnswer() {
		if (currentQ == null) return;
		RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
		RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
		RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
		RadioButton c4 = (RadioButton) findViewById(R.id.answer4);
		// The first checked option wins; a radio group allows at most one to be checked.
		if (c1.isChecked()) currentQ.setSelectedAnswer(c1.getText().toString());
		else if (c2.isChecked()) currentQ.setSelectedAnswer(c2.getText().toString());
		else if (c3.isChecked()) currentQ.setSelectedAnswer(c3.getText().toString());
		else if (c4.isChecked()) currentQ.setSelectedAnswer(c4.getText().toString());

	}

	private void finishQuiz() {
		int correct = 0;
		int wrong = 0;
		Question q;
		// Unanswered questions count as neither. For example, 10 questions with 6 right, 3 wrong
		// and 1 skipped show total 10, correct 6, wrong 3.
		for (int i = 0; i < questions.size(); i++) {
			q = questions.get(i);
			if (q.getSelectedAnswer() != null) {
				// Compares the saved, capitalised display text with the stored answer, ignoring
				// case.
				if (q.getSelectedAnswer().equalsIgnoreCase(q.getAnswer())) ++correct;
				else ++wrong;
			}
		}
		Dialog dialog = createFinishDialog(correct, wrong, questions.size());
		dialog.show();
	}

	/**
	 * Neutral opens the store listing, positive returns to MainActivity, and negative replays the
	 * quiz in answer mode.
	 */
	private Dialog createFinishDialog(int correct, int wrong, int total) {
		return new AlertDialog.Builder(this).setTitle("Score")
		.setMessage(
				"Total Questions:" + total + "\nCorrect Answers:" 
				+ correct + "\n" + "Wrong Answers:" + wrong)
		.setNeutralButton("Rate Me", createRatemeListener())
		.setPositiveButton("Question Panel", createHomeListListener())
		.setNegativeButton("Show Answers", createShowAnswerListener())
		.create();
	}


	private DialogInterface.OnClickListener createShowAnswerListener() {

		return new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Restarts from the first question in answer mode, with its own stored answer
				// checked. An empty list shows the "No items present" toast and no question.
				index = 0;
				currentQ = getNextQuestion();
				if (currentQ != null) {
					RadioGroup rgroup = (RadioGroup) findViewById(R.id.group1);
					rgroup.clearCheck();
					if (currentQ.getSelectedAnswer() != null) {
						// Checks by view id through the group, which unchecks any other option.
						if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) rgroup.check(R.id.answer1);
						else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) rgroup.check(R.id.answer2);
						else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) rgroup.check(R.id.answer3);
						else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) rgroup.check(R.id.answer4);
					}
					setQuestions();
					showSelectedAnswer(currentQ.getAnswer());
				}
				// After this relabel, the finish handler goes home instead of scoring again.
				Button finish = (Button) findViewById(R.id.finish);
				finish.setText("Question Panel");
				// Set after the first question is drawn and coloured here directly; navigation
				// handlers colour the following questions.
				answermode = 1;
			}
		};
	}

	private DialogInterface.OnClickListener createRatemeListener() {

		return new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				rateMe();
			}
		};
	}

	private DialogInterface.OnClickListener createHomeListListener() {

		return new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				goHome();
			}
		};
	}

	/**
	 * With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought forward and
	 * this activity above it is removed.
	 */
	public void goHome(){
		Intent myIntent = new Intent(this, MainActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);  
	}

	/**
	 * Confirms exiting with a yes/no dialog built from string resources.
	 */
	private Dialog createExitDialog() {
		return new AlertDialog.Builder(this).setTitle( getString(R.string.exit_dialog_header))
				.setMessage(getString(R.string.exit_dialog_text))
				.setPositiveButton(getString(R.string.positive_ans), createPositiveAnswerListener())
				.setNegativeButton(getString(R.string.negative_ans), createNegativeAnswerListener()).create();
	}

	private DialogInterface.OnClickListener createPositiveAnswerListener() {

		return new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				// Ends only this activity.
				finish();
			}
		};
	}

	private DialogInterface.OnClickListener createNegativeAnswerListener() {

		return new DialogInterface.OnClickListener() {

			// Does nothing, so the dialog just closes and the quiz continues.
			public void onClick(DialogInterface dialog, int which) {
			}
		};
	}
	//  Interstitial  data

	// Invoke displayInterstitial() when you are ready to display an
	// Interstitial.
	public void displayInterstitial() {

		// If Ads are loaded, show Interstitial else show the questions.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			// Without a loaded ad there is no close callback, so the question is redrawn here
			// directly.
			setQuestions();
		}
	}


	
	 public void rateMe(){
		    try {
		        // The market: URI opens a store app. If nothing handles it,
		        // ActivityNotFoundException switches to the web listing for the same package.
		        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ getPackageName()));
		        startActivity(rateIntent);
		    } catch (ActivityNotFoundException e) {
		        Intent rateIntent = new Intent(
		                Intent.ACTION_VIEW,
		                Uri.parse("http://play.google.com/store/apps/details?id="
		                        + getPackageName()));
		        // If this intent also finds no handler, the exception is not caught here and
		        // leaves the method.
		        startActivity(rateIntent);
		    }
		}

}
