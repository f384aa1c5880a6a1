package edu.jhu.cs.oose.elevel.preferences;

import com.torbenix.qt.QSysInfo;
import com.torbenix.qt.core.QDir;
import com.torbenix.qt.core.QSettings;
import com.torbenix.qt.gui.QFileDialog;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.dataModel.Deck;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preferences has all the current preferences saved around the program.  Preferences is static throughout the whole program.
 * It reads preferences at startup.
 * Preferences are shared among all users.
 *
 */
public class Preferences 
{
	Map <String, String> preferences = new HashMap<String, String>();
	private static final String COMPANY_NAME = "OOSE";
	private static final String PRODUCT_NAME = "E_LEVEL";

	/**
	 * Built when the class loads, so the stored settings are read before anything else asks for a
	 * preference.
	 */
	private static final Preferences INSTANCE = new Preferences();	

	public static Preferences getInstance() {return INSTANCE;}



	public Preferences()
	{

		readExternalSettings();

		// An empty store means first run and every default is written; otherwise only missing keys
		// are filled, so saved choices survive.
		if(preferences.size() == 0)
			setDefault( true );
		else
			setDefault( false );

	}


	/**
	 * Allows changing of the export location
	 * @param parent
	 * @param text - caption of the directory dialog
	 */
	public void changeExportLocation(QWidget parent, String text)
	{
		// The dialog opens at the stored location if that directory still exists, else at the home
		// directory.
		String initialPath = hasExportLocation() ?
				Preferences.getInstance().getValue("DEFAULT_EXPORT_LOCATION")
				: QDir.homePath().toString();

		String path = QFileDialog.getExistingDirectory(parent,
				parent.tr(text), initialPath);

		// A null or empty path means the dialog was cancelled: keep the old location or fall back
		// to the platform default.
		if (path == null || path.equals("")) {
			if(hasExportLocation())
				Preferences.getInstance().setValue("DEFAULT_EXPORT_LOCATION", initialPath);
			else {
				setDefaultLocation();
			}
			File f = new File( Preferences.getInstance().getValue("DEFAULT_EXPORT_LOCATION") );
			if(!f.exists())
			{
				// mkdir creates only the last level, so its parent must already exist.
				f.mkdir();
			}
		} else {
			// Chosen paths are stored with a trailing '/'; hasExportLocation cuts at the last '/'.
			if(!path.endsWith("/")) {//ensure proper formatting
				path += "/";
			}
			Preferences.getInstance().setValue("DEFAULT_EXPORT_LOCATION", path);
		}

		// Saves every preference, and also clears the saved open-deck list.
		writeSettings();
	}

	/**
	 * Returns the preferences used during testing
	 * @return Map from preference key to its value
	 */
	public Map<String, String> getTestingPreferences()
	{
		Map<String, String> m = new HashMap<String, String>();
		m.put("SHOW_TIMER", Preferences.getInstance().getValue("SHOW_TIMER"));
		m.put("ALLOW_HINTS", Preferences.getInstance().getValue("ALLOW_HINTS"));
		m.put("SHOW_SCORE", Preferences.getInstance().getValue("SHOW_SCORE"));
		m.put("SHOW_TEST_PREFERENCES", Preferences.getInstance().getValue("SHOW_TEST_PREFERENCES"));
		m.put("DEFAULT_ALGORITHM", Preferences.getInstance().getValue("DEFAULT_ALGORITHM"));
		m.put("REPEAT_CARDS", Preferences.getInstance().getValue("REPEAT_CARDS"));
		return m;
	}

	/**
	 * Given the key, returns the value
	 * @return String with value if present, null otherwise
	 */
	public String getValue(String key)
	{
		return preferences.get(key);
	}

	
	/**
	 * Responsible for checking if the directory provided for the export location exists
	 * @return boolean value declaring if it exists or not
	 */
	public boolean hasExportLocation()
	{
		// A null or empty value counts as no location.
		if(getInstance().getValue("DEFAULT_EXPORT_LOCATION") == null || getInstance().getValue("DEFAULT_EXPORT_LOCATION").equals(""))
		{
			return false;
		}
		else
		{
			//Make sure the directory is still here -- valid.
			String loc = getInstance().getValue("DEFAULT_EXPORT_LOCATION");
			// Keeps everything before the last '/': "/home/u/Documents/E-Level/" becomes
			// "/home/u/Documents/E-Level". A value with no '/' makes substring throw.
			loc = loc.substring( 0, loc.lastIndexOf('/') ).substring( 0, loc.lastIndexOf('/') );
			File f = new File(loc);
			if(!f.exists())
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}


	/** Reads all external settings into the map
	 */
	private void readExternalSettings()
	{
		// Every key in the "Preferences" group is copied in, and a missing value becomes "".
		QSettings settings = new QSettings( COMPANY_NAME, PRODUCT_NAME );		
		settings.beginGroup( "Preferences" );
		for(String key : settings.allKeys() )
		{
			// Assumes each stored value is a String.
			preferences.put( key, (String)settings.value( key, "" ) );
		}
		settings.endGroup();

		
	}

	/**
	 * Returns a list of previously opened decks
	 * @return List<String> where each string is the path
	 */
	public List<String> getPreviouslyOpenDecks()
	{
		// Keys are deck names and values are disk locations, in the order allKeys returns.
		List<String> l = new ArrayList<String>();
		QSettings settings = new QSettings( COMPANY_NAME, PRODUCT_NAME );		
		settings.beginGroup( "Open Decks" );
		for(String key : settings.allKeys() )
		{
			l.add( (String)settings.value( key ) );
		}
		settings.endGroup();
		return l;
	}


	/** 
	 * Responsible for supplying all preference defaults.
	 * @param overwrite if true: completely overwrite, false: only if not present.
	 */
	public void setDefault( boolean overwrite )
	{
		if( overwrite )
		{
			// With overwrite the export location is stored as "", so hasExportLocation stays false
			// until one is chosen.
			setValue("SHOW_SPLASH", "true");
			setValue("DEFAULT_EXPORT_LOCATION", "");
			setValue("OPEN_PREVIOUS", "false");

			setValue("SHOW_TIMER", "true");
			setValue("ALLOW_HINTS", "true");
			setValue("SHOW_SCORE", "true");
			setValue("SHOW_TEST_PREFERENCES", "true");
			setValue("DEFAULT_ALGORITHM", "SEQUENTIAL");
			setValue("REPEAT_CARDS", "false");
		}
		else
		{
			if( !preferences.containsKey( "SHOW_SPLASH" ) )
				setValue("SHOW_SPLASH", "true");

			// Unlike overwrite, a missing export location gets the platform path here.
			if( !preferences.containsKey( "DEFAULT_EXPORT_LOCATION" ) )
				setDefaultLocation();

			if( !preferences.containsKey( "OPEN_PREVIOUS" ) )
				setValue("OPEN_PREVIOUS", "false");

			if( !preferences.containsKey( "SHOW_TIMER" ) )
				setValue("SHOW_TIMER", "true");

			if( !preferences.containsKey( "SHOW_SCORE" ) )
				setValue("SHOW_SCORE", "true");

			if( !preferences.containsKey( "ALLOW_HINTS" ) )
				setValue("ALLOW_HINTS", "true");	

			if( !preferences.containsKey( "SHOW_TEST_PREFERENCES" ) )				
				setValue("SHOW_TEST_PREFERENCES", "true");

			if( !preferences.containsKey( "DEFAULT_ALGORITHM" ) )
				setValue("DEFAULT_ALGORITHM", "SEQUENTIAL");

			if( !preferences.containsKey( "REPEAT_CARDS" ) )
				setValue("REPEAT_CARDS", "false");

		}

	}

	/**
	 * Sets the default location based on what system we are running on.
	 */
	public void setDefaultLocation()
	{
		// windowsVersion is non-zero only on Windows and macVersion only on Mac; the Mac and other
		// branches give the same path.
		if(QSysInfo.windowsVersion() != 0)
		{
			setValue("DEFAULT_EXPORT_LOCATION", QDir.homePath( ).toString( ) + "/My Documents/E-Level/" );
		}
		else if(QSysInfo.macVersion() != 0)
		{
			setValue("DEFAULT_EXPORT_LOCATION", QDir.homePath( ).toString( ) + "/Documents/E-Level/" );
		}
		else
		{
			setValue("DEFAULT_EXPORT_LOCATION", QDir.homePath( ).toString( ) + "/Documents/E-Level/" );
		}
	}

	/**
	 * Sets a given value for a specific key/preference
	 * @param key for given preference
	 * @param value that needs to be set
	 */
	public void setValue(String key, String value)
	{
		// Changes only the in-memory map; nothing is persisted until writeSettings.
		preferences.put(key, value);
	}


	/**
	 * Writes all preferences to external settings
	 */
	public void writeSettings()
	{
		QSettings settings = new QSettings( COMPANY_NAME, PRODUCT_NAME );		
		settings.remove("Open Decks");
		settings.beginGroup( "Preferences" );

		for(Map.Entry<String, String> e : preferences.entrySet() )
		{
			settings.setValue( e.getKey(), e.getValue() );
		}

		settings.endGroup();
	

	}

	
	/**
	 * Writes decks to be open at startup
	 * @param openDecks
	 */
	public void writeSettings(List<Deck> openDecks)
	{
		QSettings settings = new QSettings( COMPANY_NAME, PRODUCT_NAME );
		// The old group is removed first so decks closed since the last save are not reopened.
		// Names are keys, so two decks with the same name keep only the last location.
		settings.remove("Open Decks");
		settings.beginGroup( "Open Decks" );

		for( Deck d : openDecks )
		{
			settings.setValue( d.getName(), d.getDiskLocation() );
		}


		settings.endGroup();
	}


}
