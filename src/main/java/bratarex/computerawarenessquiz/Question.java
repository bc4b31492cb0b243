/*
 * Holds one question row as DBHelper reads it and as it writes the row back to favorites. Only
 * selectedAnswer can change after construction; the other six fields are set once in the
 * constructor.
 */
package bratarex.computerawarenessquiz;

import java.util.Arrays;
import java.util.List;

/**
 * One question of a set: its text, four options, the correct answer, and the answer the user
 * picked (null until one is picked).
 */
public class Question {
	private String question;
	private String option1;
	private String option2;
	private String option3;
	private String option4;
	private String answer;
	/**
	 * The constructor does not set this, so it stays null until setSelectedAnswer is called.
	 */
	private String selectedAnswer;

	public Question(String question, String option1, String option2, String option3,
			String option4, String answer) {
		this.question = question;
		this.option1 = option1;
		this.option2 = option2;
		this.option3 = option3;
		this.option4 = option4;
		this.answer = answer;
	}

	public String getQuestion() {
		return question;
	}

	public String getOption1() {
		return option1;
	}

	public String getOption2() {
		return option2;
	}

	public String getOption3() {
		return option3;
	}

	public String getOption4() {
		return option4;
	}

	public String getAnswer() {
		return answer;
	}

	public String getSelectedAnswer() {
		return selectedAnswer;
	}

	public void setSelectedAnswer(String selectedAnswer) {
		this.selectedAnswer = selectedAnswer;
	}

	/**
	 * Always returns the four options in stored order. Arrays.asList gives a fixed-size list, so
	 * add or remove on it throws. The database test uses contains on this list to check that the
	 * answer equals one option exactly.
	 */
	public List<String> getQuestionOptions() {
		return Arrays.asList(option1, option2, option3, option4);
	}
}
