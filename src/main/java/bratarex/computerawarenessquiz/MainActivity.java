/*
 * Shows every question set as a tappable list and starts ComputerMaster on the chosen one.
 * onCreate resolves each table name in TABLES to a string resource of the same name and shows
 * those titles in TABLES order. onItemClick maps the tapped position straight back into TABLES, so
 * the list order and the array order must stay the same.
 */
package bratarex.computerawarenessquiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Question Panel: lists every question set by its title; a tap opens ComputerMaster on that
 * set's table. Each title is the string resource named after the table.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
	/**
	 * Array order sets the list positions. Each entry needs a string resource with exactly the
	 * same name: getIdentifier returns 0 for an unknown name, and getString then throws.
	 */
	private static final String[] TABLES = {"computerbasicstest1", "computerbasicstest2",
			"computerbasicstest3", "computerbasicstest4", "computerbasicstest5",
			"computerhardwaretest1", "computerhardwaretest2", "os", "network", "programming",
			"database", "msoffice", "favorites"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> titles = new ArrayList<String>();
		for (String table : TABLES) {
			// The title is looked up by name at run time, so adding a table here needs no other
			// code change, only the matching resource.
			titles.add(getString(getResources().getIdentifier(table, "string", getPackageName())));
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent myIntent = new Intent(this, ComputerMaster.class);
		// The adapter holds the titles in TABLES order, so the position indexes TABLES directly.
		// Only the table name is passed on, in the "tablename" extra.
		myIntent.putExtra("tablename", TABLES[position]);
		startActivity(myIntent);
	}
}
