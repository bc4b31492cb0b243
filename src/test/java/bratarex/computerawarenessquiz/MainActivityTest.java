/*
 * Checks that the manifest's launcher entry is MainActivity and that its list shows one title per
 * set, in SETS order. It also checks that tapping each position starts ComputerMaster with that
 * set's table name. The launch, list and tap helpers are static so ComputerMasterTest can open
 * quizzes the same way.
 */
package bratarex.computerawarenessquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Must match MainActivity's TABLES in content and order, because an index into SETS is used as
	 * the list position.
	 */
	static final String[] SETS = {"computerbasicstest1", "computerbasicstest2",
			"computerbasicstest3", "computerbasicstest4", "computerbasicstest5",
			"computerhardwaretest1", "computerhardwaretest2", "os", "network", "programming",
			"database", "msoffice", "favorites"};

	/** Starts the launcher activity the way the host does, from the manifest's MAIN/LAUNCHER. */
	static MainActivity launch() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0);
		// Fails if the manifest's MAIN/LAUNCHER filter resolves to another activity. setClassName
		// then starts exactly the resolved one.
		assertEquals(MainActivity.class.getName(), info.activityInfo.name);
		return Robolectric.buildActivity(MainActivity.class,
				launch.setClassName(info.activityInfo.packageName, info.activityInfo.name))
				.setup().get();
	}

	static ListView list(MainActivity main) {
		// MainActivity sets a bare ListView as its content view, so the ListView is the first
		// child of android.R.id.content.
		return (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps the set in the launcher and returns the intent it starts. */
	static Intent tap(MainActivity main, int position) {
		// The view argument is null and the id equals the position; the click handler uses only
		// the position.
		list(main).performItemClick(null, position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void launcherListsEverySetAndATapOpensTheQuizOnIt() {
		MainActivity main = launch();
		ListView list = list(main);
		assertEquals(SETS.length, list.getAdapter().getCount());
		for (int i = 0; i < SETS.length; i++) {
			// The expected title is resolved the same way MainActivity resolves it, by resource
			// name.
			int title = main.getResources().getIdentifier(SETS[i], "string", main.getPackageName());
			assertEquals(main.getString(title), list.getAdapter().getItem(i));
			Intent started = tap(main, i);
			assertEquals(ComputerMaster.class.getName(), started.getComponent().getClassName());
			assertEquals(SETS[i], started.getStringExtra("tablename"));
		}
	}
}
