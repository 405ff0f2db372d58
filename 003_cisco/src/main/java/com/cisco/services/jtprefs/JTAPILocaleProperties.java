/*
 * Keeps the locale settings (language, country and locale path) as a Properties map that is saved
 * to an ini file, and uses them to pick the resource bundle that translated strings are read from.
 * The constructor detects the OS, loads a table that maps language keys to display names, then
 * loads the settings file, falling back to a classpath resource and finally to built-in en/US
 * defaults that are written back to disk. When the defaults are used, the language comes from a
 * Windows registry export or a per-user Unix ini file and is matched against the bundles found in
 * the locale directory. Otherwise the stored Language and Country pick the bundle. getString reads
 * from that bundle and falls back to the en_US bundle.
 */
package com.cisco.services.jtprefs;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
  Utility to allow the user to set and retrieve
  localizing information. This data is read from the
  JtapiLocaleProperties.ini file.
*/


public class JTAPILocaleProperties extends Properties {

     class RunTime
         {
         }
     /**
      * class_path is the directory prefix of the settings file: it is used as is on Windows, and
      * on Unix "/" is put in front, so "opt/x/" becomes "/opt/x/". On an unsupported OS the
      * constructor returns early, leaving path and both bundles null.
      */
     public JTAPILocaleProperties (String class_path) {
         boolean initDone = false;
         StringBuffer sb = new StringBuffer();
         Properties sysprop = System.getProperties();

	 InputStream theStreamIn = null;
         sb.append(sysprop.getProperty("os.name"));
	
	// The OS is matched by substring, and "Windows" is tested first.
	if ( sb.toString().indexOf("Windows") != -1 ) {
			platform = WINDOWS;
			path = class_path;
	}
        else if ( (sb.toString().indexOf("Linux") != -1) || (sb.toString().indexOf("SunOS") != -1) || (sb.toString().indexOf("Solaris") != -1) ) {
			platform = UNIX;
			path = new StringBuffer().append("/").append(class_path).toString();
			// With a home of "/home/a" this gives "/home/a/.jtapiver.ini", which
			// getLanguageFromRegistry reads on Unix.
			JTAPI_UNIXVER_FILE = new String(new StringBuffer().append(sysprop.getProperty("user.home")).append("/.jtapiver.ini").toString());
	}
	else {
			System.out.println(new StringBuffer().append("OS TYPE = ").append(sb.toString()).append("Is Not Supported").toString());
			return;
	}
         languageNameProperties = new Properties();

	try {
         	// If the language-name file cannot be opened, the inner catch switches to a system
         	// classpath resource instead.
         	try {
	 		if (platform == WINDOWS)  {
	    			theStreamIn = new DataInputStream(
				new FileInputStream(WIN_LANGUAGE_NAME_PROPERTIES_FILE) );
	        	}
         		else if (platform == UNIX) {
	    			theStreamIn = new DataInputStream(
					new FileInputStream(UNIX_LANGUAGE_NAME_PROPERTIES_FILE) );
         		}
		} // try
         	catch  (IOException e) {
			System.out.println( new StringBuffer().append(
					     "caught IO exception ").
				      	     append(e.toString()).toString());
	  		theStreamIn = ClassLoader.getSystemResourceAsStream(PROP_FILENAME);
		} // catch
         	// If both sources failed, the stream is null and load throws, which sends control to
         	// the outer catch.
         	languageNameProperties.load(theStreamIn);
         	theStreamIn.close();
         } // try
         catch (Exception e) {
              System.out.println(new StringBuffer().append(
	      		              "caught exception ").
	    		                    append(e.toString()).toString());

              // The outer catch seeds the table with one default key/name pair and writes it to
              // the language-name file, so the next start can read it.
              languageNameProperties.put(LANGUAGE_DEFAULT_KEY,LANGUAGE_DEFAULT_NAME);
              try {
   	 		 if (platform == WINDOWS) {
                      		FileOutputStream out = new FileOutputStream(WIN_LANGUAGE_NAME_PROPERTIES_FILE);
                      		languageNameProperties.store(out,
				         "Cisco JTAPI LanguageName Properties");
                      		out.close();
	  		 } // end if
           		 else {
                      		FileOutputStream out = new FileOutputStream(UNIX_LANGUAGE_NAME_PROPERTIES_FILE);
                      		languageNameProperties.store(out,
				         "Cisco JTAPI LanguageName Properties");
                      		out.close();
		}
              }
              catch (IOException en) {
                      System.out.println(new StringBuffer().append(
	     		                  "caught IO exception ").
	    		                        append(en.toString()).toString());
              }
         }
         // The second phase loads the settings into this map from path plus PROP_FILENAME, for
         // example "/opt/x/JtapiLocaleProperties.ini".
         try
	 {
            InputStream theStreamIn1 = null;
            try
	    {
	    	theStreamIn1 = new DataInputStream(
				new FileInputStream(new StringBuffer().append(path).append(PROP_FILENAME).toString()) );
            }
            catch ( IOException e )
	    {
	        System.out.println(new StringBuffer().append("caught  IO exception ").append(e.toString()).toString());
	        theStreamIn1 =ClassLoader.getSystemResourceAsStream(PROP_FILENAME);
	    }
	     load(theStreamIn1);
	     theStreamIn1.close();
         } // try
         catch (Exception e) {
              System.out.println( new StringBuffer().append("caught exception ").append(e.toString()).toString());
		   // fall back on defaults.
              put(KEY_LANG, DEFAULT_LANGUAGE);
              put(KEY_CNTRY, DEFAULT_COUNTRY);
   	 	 if (platform == WINDOWS) {
              	put(KEY_PATH, WIN_DEFAULT_LOCALE_PATH);
	 	 } // end if
         	else if (platform == UNIX) {
              	put(KEY_PATH, UNIX_DEFAULT_LOCALE_PATH );
         	}

              // The defaults are saved before the language is looked up, because
              // loadAvailableResourceAfterInstall may overwrite Language and Country and save
              // again.
              save();
              loadAvailableResourceAfterInstall();
		initDone = true;
         }
	 // initDone is true only after the default path ran, so the normal bundle selection from
	 // stored settings runs only when a settings file was loaded.
	 if (!initDone)
             loadAvailableResource();
     }

     /**
      * Looks KEY up in the selected bundle and retries the en_US bundle on
      * MissingResourceException. It returns "" if both miss or if the bundles were never loaded.
      */
     public String getString( String KEY ) {
         String value = "";
         try {
             value = resource.getString(KEY);
         } catch (Exception e) {
	     if ( e instanceof MissingResourceException) {
	         try {
	              value = defaultResource.getString(KEY);
		 }
	         catch (MissingResourceException e1) {
      	         	System.out.println(new StringBuffer().append("caught MissingREsourceException ").append(e.toString()).toString());
	         }
	     }
	     else if ( e instanceof NullPointerException) {
	         // resources were not loaded; return the empty string
	     }
         }
         return value;
     }

    public void setLang(String lang) {
         put(KEY_LANG, lang);
    }

    public void setCntry(String cntry) {
         put(KEY_CNTRY, cntry);
    }

    public void setLocalePath(String spath) {
         put(KEY_PATH, spath);
    }


    /**
     * Searches availableLanguages for an exact, case-sensitive display name and uses the index in
     * the parallel isoLang/isoCntry arrays. For example, with {"English","Deutsch"} and
     * {"en","de"}, "Deutsch" gives index 1 and Language=de. An unknown name gives en/US, but
     * currentLanguage still keeps the given name. Nothing is written to disk or reloaded; call
     * save() to persist the change.
     */
    public void setLanguage(String _language) {
	currentLanguage = _language;
        int index = 0;
	while ((index < availableLanguages.length) && (_language.compareTo(availableLanguages[index])!=0)) {
			index++;
	}
	if (index >= availableLanguages.length) {
    		setLang(DEFAULT_LANGUAGE);
		setCntry(DEFAULT_COUNTRY);
	}
	else {
    		setLang(isoLang[index]);
		setCntry(isoCntry[index]);
	}
    }
    /**
     * Only setLanguage and loadAvailableResourceAfterInstall assign this, so it is null after a
     * normal start and also when the registry lookup fails.
     */
    public String getCurrentLanguage() {
	return currentLanguage;
    }


    public String getLanguage() {
         return getProperty(KEY_LANG);
    }

    public String getCountry() {
         return getProperty(KEY_CNTRY);
    }

    public String getLocalePath() {
         return getProperty(KEY_PATH);
    }

    /**
     * Returns the base name constant, not the loaded bundle.
     */
    public String getResource() {
        return resourceName;
    }

    /**
     * Writes every property back to the file the constructor read from; an IOException is printed,
     * not thrown.
     */
    public void save() {
        try {
            FileOutputStream out = new FileOutputStream(new StringBuffer().append(path).append(PROP_FILENAME).toString());
            store(out,
                    "Cisco JTAPI Locale Settings");
            out.close();
        } catch (java.io.IOException e) {
            System.out.println(new StringBuffer().append("caught IOException ").append(e.toString()).toString());
        }
    }

    /**
     * Returns the internal array itself; it is null until a directory scan has run.
     */
    public String[] getAvailableLanguages() {
        return availableLanguages;
    }



    /**
     * Used on the default path: it matches the display name from the registry or Unix ini against
     * every bundle in the locale directory.
     */
    private void loadAvailableResourceAfterInstall() {
 	String langKeyFromReg = getLanguageFromRegistry(); 	/* This function will use registry to get the Language registry	*/
    	// Maps the registry key through the language-name table; the result is null if the key or
    	// its mapping is missing.
    	currentLanguage = (langKeyFromReg == null) ? null : languageNameProperties.getProperty(langKeyFromReg);	/* currentLanguage saves the language name for the registry key	*/
        try{
            File fl = null;
   	    if (platform == WINDOWS) {
		fl = new File(new StringBuffer().append(".\\").append(getLocalePath()).toString());
					}
   	    else if (platform == UNIX ) {
		fl = new File(new StringBuffer().append("./").append(getLocalePath()).toString());
	        }
            // Lists the locale directory relative to the working directory. A null listing, for a
            // missing directory, throws and ends in the catch.
            String name[] = fl.list();
	    boolean resourceInitialized = false;
            isoLang = new String[name.length];
            isoCntry = new String[name.length];
            availableLanguages = new String[name.length];
            for(int i=0; i <name.length; i++) {
	           // The codes are cut by fixed position after the 11-character base name. In
	           // "JTAPILocale_de_DE.properties", chars 12-13 are "de" and 15-16 are "DE". A
	           // shorter name throws and ends the scan.
	           isoLang[i] = name[i].substring(12,14);
                   isoCntry[i] = name[i].substring(15,17);
                   // The base name joins locale path and base name, for example
                   // "Locale_files/JTAPILocale" with Locale de_DE.
                   ResourceBundle res = ResourceBundle.getBundle( new StringBuffer().append(getLocalePath()).append(resourceName).toString(), new Locale(isoLang[i], isoCntry[i])); /*	Get the language key's for each file from each locale		*/
                   availableLanguages[i] = res.getString(RES_KEY_LANG); /* get the available languages from the key RES_KEY_LANG		*/
                   // The comparison ignores case. A match selects the bundle and saves its codes;
                   // a later match overrides an earlier one.
                   if (availableLanguages[i].equalsIgnoreCase(currentLanguage)) { /* this locale matches the language from the registry	*/

		             resource = res;
   		             put(KEY_LANG, isoLang[i]);
	                     put(KEY_CNTRY, isoCntry[i]);	/* store the language and the country in the INI file */
		             save();
		             resourceInitialized = true;
	    	}
            }
            // When no bundle matched the registry language, en_US is used.
            if ( !resourceInitialized )            {
    	        resource =  ResourceBundle.getBundle( new StringBuffer().append(getLocalePath()).append(resourceName).toString(), new Locale(DEFAULT_LANGUAGE, DEFAULT_COUNTRY));
	    }
            // The en_US bundle is always loaded as the fallback for getString.
            defaultResource =  ResourceBundle.getBundle(new StringBuffer().append(getLocalePath()).append(resourceName).toString(), new Locale(DEFAULT_LANGUAGE, DEFAULT_COUNTRY));
        } catch (Exception e) {
              // A failure leaves the arrays partly filled and the bundles as far as they were
              // assigned.
              System.out.println(new StringBuffer().append( " JTAPILocalProperties.loadAvailableResource : caught Exception ").append(e).toString());
        }

    }

    /**
     * Same directory scan as above, but the bundle comes from the stored Language and Country, and
     * nothing is saved.
     */
    private void loadAvailableResource() {
        try{
            File fl = null;
   	    if (platform == WINDOWS)
	    {
		fl = new File(new StringBuffer().append(".\\").append(getLocalePath()).toString());
	    }
   	    else if (platform == UNIX)
	    {
		fl = new File(new StringBuffer().append("./").append(getLocalePath()).toString());
	    }

            String name[] = fl.list();
            isoLang = new String[name.length];
            isoCntry = new String[name.length];
            availableLanguages = new String[name.length];
            for(int i=0; i <name.length; i++) {
                isoLang[i] = name[i].substring(12,14);
                isoCntry[i] = name[i].substring(15,17);
                ResourceBundle res = ResourceBundle.getBundle( new StringBuffer().append(getLocalePath()).append(resourceName).toString(), new Locale(isoLang[i], isoCntry[i])); /*	Get the language key's for each file from each locale		*/
                availableLanguages[i] = res.getString(RES_KEY_LANG); /* get the available languages from the key RES_KEY_LANG		*/
            }
            // If Language or Country is missing from the settings, Locale gets null and throws,
            // which the catch below absorbs.
            resource =  ResourceBundle.getBundle(new StringBuffer().append(getLocalePath()).append(resourceName).toString(), new Locale(getLanguage(), getCountry()));
            defaultResource =  ResourceBundle.getBundle(new StringBuffer().append(getLocalePath()).append(resourceName).toString(), new Locale(DEFAULT_LANGUAGE, DEFAULT_COUNTRY));
        } catch (Exception e) {
              System.out.println(new StringBuffer().append( " JTAPILocalProperties.loadAvailableResource : caught Exception ").append(e).toString());
        }

    }
    /**
     * Returns the language key as a string, or null on an unsupported platform, when nothing is
     * found, or on any exception.
     */
    private String getLanguageFromRegistry() {
    String myLang = "";
    String command = "";
    String temp = "";
    String newString = "";
    char tempByte[] = new char[500];
    char langByte[] = new char[10];
    int j = 0;
    try {


/*		Read the Language Registry Key and return the value */

		   if ( platform!= WINDOWS )
		   {
		       if ( platform!= UNIX )
		       {
            	      System.out.println("Platform Not Supported");
                      return null;
		       }
	               else
		       {

			   // Takes the first line containing "Language" and keeps the text after its first
			   // '='; for example "Language=12" gives "12".
			   BufferedReader d = new BufferedReader(new InputStreamReader(new FileInputStream(JTAPI_UNIXVER_FILE)));
       		           while((temp= d.readLine()) != null)
        	           {
				if ((temp.indexOf("Language")) != -1 )
				{
					myLang = temp.substring((1+temp.indexOf("=")));
	                	        break;
				}
                           }
                           d.close();
		       }

		   }
		   else
		   {

	           // Exports the registry key into readlang.log in the working directory.
	           command = "regedit /E .\\readlang.log \"HKEY_LOCAL_MACHINE\\" + LANGUAGE_REG_KEY + "\"";
                  System.out.println("PLEASE WAIT FOR WINDOWS REGISTRY ACCESS");

		   Process proc = Runtime.getRuntime().exec(command);

	           // exec() does not wait for the export to finish, so the log file is only read after
	           // the export process has ended.
	           proc.waitFor();
	           BufferedReader d = new BufferedReader(new InputStreamReader(new FileInputStream(".\\readlang.log")));
	           // At most 490 chars are read; the rest of the 500-char buffer stays zero.
	           d.read(tempByte, 0, 490);
                   temp = new String(tempByte);
		   // Packs digits and chars from 'A' to 'z' to the front of the same buffer. This drops
		   // quotes, '=', spaces and zero chars, so "\"Language\"=\"12\"" becomes "Language12".
		   for (int i = 0; i<500; i++)
		   {
		      if (( temp.charAt(i) >= '0' && temp.charAt(i)<= '9' ) || ( temp.charAt(i) >= 'A' && temp.charAt(i)<= 'z' ))
		      {
		      	tempByte[j++] = temp.charAt(i);
		      }
		   }
		   newString = new String(tempByte);
		   // The search starts at index 1, so a "Language" at position 0 is not found.
		   if (newString.indexOf("Language", 1) != -1)
		   {
		   	// Copies the digits that follow "Language" and then a 'z' marker, and cuts at that
		   	// marker. For example "Language12HKEY" gives "12".
		   	myLang = newString.substring((newString.indexOf("Language") + 8));
			j = 0;
			for (int i = 0; i < myLang.length(); i++)
			{
				if ( myLang.charAt(i) >= '0' && myLang.charAt(i)<= '9')
				{
					langByte[j++] = myLang.charAt(i);
				}
				else
				{
					langByte[j++] = 'z';
					break;
				}
			}
			myLang = "";
			myLang = new String(langByte);
			myLang = myLang.substring(0, myLang.indexOf("z"));

			   }
			  else
				temp = null;

			d.close();
		   }


		   // An empty result means no Language entry was found.
		   if (myLang.length() > 0)
		   {
		       return(myLang);
                   }
		   else
		   {
		       System.out.println("Problem with INI File or Registry");
		       return null;
		   }

	}
	catch(Exception e) {
		System.out.println("Problem with INI File or Registry");
		e.printStackTrace();
		return  null;

	}
    }

    /**
     * The settings file name, used both under path and as the classpath fallback.
     */
    final private static String PROP_FILENAME =
      "JtapiLocaleProperties.ini";
    final private static String WIN_LANGUAGE_NAME_PROPERTIES_FILE =
      ".\\LanguageName.Properties";
    final private static String UNIX_LANGUAGE_NAME_PROPERTIES_FILE =
      "./LanguageName.Properties";
    final private static String KEY_LANG = "Language";
    final private static String KEY_CNTRY = "Country";
    final private static String KEY_PATH = "Path";
    final private static String WIN_DEFAULT_LOCALE_PATH = "Locale_files\\";
    final private static String UNIX_DEFAULT_LOCALE_PATH = "Locale_files/";
    final private static String DEFAULT_COUNTRY = "US";
    final private static String DEFAULT_LANGUAGE = "en";
    final private static String resourceName = "JTAPILocale";
    final private static String RES_KEY_LANG = "KEY_LANGUAGE";
    final private static String LANGUAGE_REG_KEY = "SOFTWARE\\Cisco Systems, Inc.\\JTAPI\\Client";
    final private static String LANGUAGE_REG_VALUE = "Language";
    /**
     * The pair written to the language-name file when it cannot be read.
     */
    final private static String LANGUAGE_DEFAULT_KEY = "9";
    final private static String LANGUAGE_DEFAULT_NAME = "English";

     final private static int WINDOWS = 1; // this is the nt and 95/98
     final private static int UNIX = 2;   // this is the linux, solaris, sunos, unix
     /**
      * Stays WINDOWS on an unsupported OS, because the constructor returns before assigning it.
      */
     int platform = WINDOWS; /* Windows is the default,  1 == Windows, 	2 == Unix 	*/
     private String JTAPI_UNIXVER_FILE = "";
    private String path;
    /**
     * availableLanguages, isoLang and isoCntry are parallel arrays, one slot per entry of the
     * locale directory.
     */
    private String availableLanguages[];	/* this is for all the languages that are available for JTAPI	*/
    private String isoLang[];
    private String isoCntry[];
    private Properties languageNameProperties;
    /**
     * resource is the bundle that was chosen; defaultResource is always the en_US fallback.
     */
    private ResourceBundle resource;
    private ResourceBundle defaultResource;
    private String currentLanguage;	/* this variable maintains the current language for JTAPI	*/
}
