/*
 * Builds and configures the pinyin HMM engines through one shared instance: construction enrolls
 * the bundled raw dictionaries, the user and optional dictionary files and one expander per
 * fuzzy-pinyin rule with the data manager, then registers comma-separated role:dataId setting
 * strings for the delight and T9 engine ids. Fuzzy-pinyin preferences are mirrored in a map that,
 * with a master switch, decides which expanders the token-expansion setting lists; preference
 * changes rebuild that setting and notify listeners. Dictionary change reports are posted to a
 * handler as tasks, and mutable dictionaries are reached through accessor names enrolled at
 * construction.
 */
package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.DataManager;
import com.google.android.apps.inputmethod.libs.hmm.EngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.HmmEngineInterface;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;
import com.google.android.apps.inputmethod.libs.hmm.SettingManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.DictionaryType;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.inputmethod.pinyin.R;
import unnamed.SystemDictChangeTask;
import unnamed.UserDictChangeTask;

public final class PinyinHmmEngineFactory extends AbstractHmmEngineFactory
    implements SharedPreferences.OnSharedPreferenceChangeListener  {
    /**
     * Created lazily by getInstance and keeps the context of the first call.
     */
    private static PinyinHmmEngineFactory instance;
    private final Context context;
    private final Handler handler;
    private final EngineFactory engineFactory;
    private final Preferences preferenceHelper;
    private final SettingManager settingManager;
    /**
     * Mirror of the master fuzzy-pinyin preference; while false, no per-rule expander is listed
     * even if its entry in fuzzyStates is true.
     */
    private boolean fuzzyEnabled;
    /**
     * Maps each per-rule preference key string to its last seen enabled flag; the same string is
     * also that rule's expander data id, so it can be appended to the setting directly.
     */
    private final HashMap fuzzyStates;
    /**
     * Guarded by this object's lock through the synchronized add, remove and notify methods.
     */
    private final ArrayList listeners;
    /**
     * Parallel tables: entry j of the key table names the preference and data id whose expander is
     * entry j of the resource table, so both need the same length and order.
     */
    private static final int kFuzzyStringIds[];
    private static final int kFuzzyExpansionResources[];

    static
    {
        int fuzzyKeys[] = new int[12];
        fuzzyKeys[0] = R.string.pref_key_fuzzy_pinyin_z_zh;
        fuzzyKeys[1] = R.string.pref_key_fuzzy_pinyin_c_ch;
        fuzzyKeys[2] = R.string.pref_key_fuzzy_pinyin_s_sh;
        fuzzyKeys[3] = R.string.pref_key_fuzzy_pinyin_an_ang;
        fuzzyKeys[4] = R.string.pref_key_fuzzy_pinyin_en_eng;
        fuzzyKeys[5] = R.string.pref_key_fuzzy_pinyin_in_ing;
        fuzzyKeys[6] = R.string.pref_key_fuzzy_pinyin_l_n;
        fuzzyKeys[7] = R.string.pref_key_fuzzy_pinyin_f_h;
        fuzzyKeys[8] = R.string.pref_key_fuzzy_pinyin_r_l;
        fuzzyKeys[9] = R.string.pref_key_fuzzy_pinyin_k_g;
        fuzzyKeys[10] = R.string.pref_key_fuzzy_pinyin_ian_iang;
        fuzzyKeys[11] = R.string.pref_key_fuzzy_pinyin_uan_uang;
        kFuzzyStringIds = fuzzyKeys;
        int expansions[] = new int[12];
        expansions[0] = R.raw.pinyin_fuzzy_expansion_z_zh;
        expansions[1] = R.raw.pinyin_fuzzy_expansion_c_ch;
        expansions[2] = R.raw.pinyin_fuzzy_expansion_s_sh;
        expansions[3] = R.raw.pinyin_fuzzy_expansion_an_ang;
        expansions[4] = R.raw.pinyin_fuzzy_expansion_en_eng;
        expansions[5] = R.raw.pinyin_fuzzy_expansion_in_ing;
        expansions[6] = R.raw.pinyin_fuzzy_expansion_l_n;
        expansions[7] = R.raw.pinyin_fuzzy_expansion_f_h;
        expansions[8] = R.raw.pinyin_fuzzy_expansion_r_l;
        expansions[9] = R.raw.pinyin_fuzzy_expansion_k_g;
        expansions[10] = R.raw.pinyin_fuzzy_expansion_ian_iang;
        expansions[11] = R.raw.pinyin_fuzzy_expansion_uan_uang;
        kFuzzyExpansionResources = expansions;
    }

    /**
     * Order matters: enrollRawResources sets fuzzyEnabled and fills fuzzyStates, which
     * updateExpansionSetting reads at the end, and it enrolls the data ids that the setting
     * strings below refer to.
     */
    private PinyinHmmEngineFactory(Context context)
    {
        super(context);
        fuzzyStates = new HashMap();
        listeners = new ArrayList();
        this.context = context;
        preferenceHelper = Preferences.get(context);
        preferenceHelper.registerListener(this);
        engineFactory = EngineFactory.getInstance();
        settingManager = engineFactory.getSettingManager();
        handler = new Handler();
        enrollRawResources(this.context);
        // Gives the accessor names the token parser and reconversion settings so
        // getMutableDictionaryAccessor can create accessors under them.
        enrollTokenSettings("user_dictionary_accessor");
        enrollTokenSettings("system_optional_dictionary_accessor");
        // Each setting is a comma-separated list of role:dataId pairs; here the three dictionary
        // roles point at ids enrolled by enrollRawResources and enrollFileData.
        String s = (new StringBuilder()).append("system_dictionary:pinyin_system_dict,user_dictionary:pinyin_user_dictionary,optional_dictionary:pinyin_system_optional_dictionary").toString();
        enrollAllSettings("",SettingManager.SettingType.DICTIONARY_DATA_SETTING, s);
        s = (new StringBuilder()).append("token_dictionary:pinyin_tokens").toString();
        enrollAllSettings("",SettingManager.SettingType.TOKEN_PARSER_DATA_SETTING, s);
        s = (new StringBuilder()).append("ngram_model:binary_search_bigram_model_reader").toString();
        enrollAllSettings("",SettingManager.SettingType.LANGUAGE_MODEL_DATA_SETTING, s);
        updateExpansionSetting();
    }

    /**
     * Static entry points giving other classes the context, listener notification and private file
     * enrollment.
     */
    public static Context getContext(PinyinHmmEngineFactory factory)
    {
        return factory.context;
    }

    public static void notifyDataChanged(PinyinHmmEngineFactory factory)
    {
        factory.notifyListeners();
    }

    public static void enrollFileData(PinyinHmmEngineFactory factory, Context context, String file, String imeNameId, int datatype)
    {
        factory.enrollFileData(context, file, imeNameId, datatype);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls ignore their
     * context argument.
     */
    public static synchronized PinyinHmmEngineFactory getInstance(Context context)
    {
        if(instance == null)
            instance = new PinyinHmmEngineFactory(context);
        return instance;
    }

    /**
     * Enrolls each bundled raw resource by file descriptor under a fixed data id, then the two
     * writable dictionaries from app-private files, then the fuzzy expanders, and last the bigram
     * model.
     */
    private void enrollRawResources(Context context)
    {
        Resources resources = context.getResources();
        DataManager datamanager = engineFactory.getDataManager();
        String dataId = "pinyin_system_dict";
        int dataType = DataManager.DataType.SYSMTEM_DICTIONARY;
        int id = R.raw.pinyin_system_dictionary;
        AssetFileDescriptor assetFileDescriptor = resources.openRawResourceFd(id);
		datamanager.enrollData(dataId, dataType, assetFileDescriptor);
        
		dataId = "pinyin_tokens";
        dataType = DataManager.DataType.TOKEN_DICTIONARY;
        id = R.raw.pinyin_token;
  	    assetFileDescriptor = resources.openRawResourceFd(id);
        
        datamanager.enrollData(dataId, dataType, assetFileDescriptor);
         
        datamanager.enrollData("pinyin_tokens_expansion_initial", DataManager.DataType.TOKEN_EXPANDER_DICTIONARY, 
				resources.openRawResourceFd(R.raw.pinyin_initial_token_expansion));
        
        datamanager.enrollData("pinyin_fuzzy_default", DataManager.DataType.TOKEN_EXPANDER_DICTIONARY,
				resources.openRawResourceFd(R.raw.pinyin_fuzzy_expansion_default));
        
        datamanager.enrollData("pinyin_reconversion", DataManager.DataType.TOKEN_EXPANDER_DICTIONARY,
				resources.openRawResourceFd(R.raw.pinyin_reconversion_expansion));
        
        datamanager.enrollData("pinyin_reverse_initial", DataManager.DataType.TOKEN_EXPANDER_DICTIONARY,
        		resources.openRawResourceFd(R.raw.pinyin_reverse_initial_token_expansion));

        enrollFileData(context, "user_dict_3_0", "pinyin_user_dictionary", DataManager.DataType.USER_DICTIONARY);
        enrollFileData(context, "system_optional_dict_3_0", "pinyin_system_optional_dictionary", DataManager.DataType.OPTIONAL_DICTIONARY);
        
        int length;
        // With the master switch off, every rule is recorded as disabled whatever its own
        // preference; onSharedPreferenceChanged re-reads them when the switch turns on.
        fuzzyEnabled = preferenceHelper.getBoolean(R.string.pref_key_fuzzy_pinyin);
        length = kFuzzyStringIds.length;
		for (int j = 0; j < length; j++) {
			// The preference key string is both the expander's data id and its key in fuzzyStates.
			String keyName = resources.getString(kFuzzyStringIds[j]);
			datamanager.enrollData(keyName, DataManager.DataType.TOKEN_EXPANDER_DICTIONARY, 
					resources.openRawResourceFd(kFuzzyExpansionResources[j]));
			boolean enabled;
			if (fuzzyEnabled)
				enabled = preferenceHelper.getBoolean(keyName);
			else
				enabled = false;
			fuzzyStates.put(keyName, Boolean.valueOf(enabled));
		}
         datamanager.enrollData("binary_search_bigram_model_reader", DataManager.DataType.BINARY_SEARCH_BIGRAM_MODEL,
        		 resources.openRawResourceFd(R.raw.pinyin_bigram));
        return;
    }

    /**
     * Enrolls the app-private file's descriptor over bytes 0 to the file length; a missing file is
     * first created with a single byte, so a fresh dictionary is enrolled with length 1.
     */
    private void enrollFileData(Context context, String file, String imeNameId, int dataType)
    {
        DataManager datamanager = engineFactory.getDataManager();
        File dataFile;
        dataFile = context.getFileStreamPath(file);
        int fileLength = 0;
        FileInputStream fid = null;
        if(!dataFile.exists())
            getOrCreateDataFile(context, file);
        fileLength = (int)dataFile.length();
        // An empty file is deleted and rewritten with one byte.
        if(fileLength == 0)
        {
            dataFile.delete();
            getOrCreateDataFile(context, file);
        }
        // If opening or reading the descriptor throws, the exception is caught and this data stays
        // unenrolled.
        try {
			fid = context.openFileInput(file);
	        datamanager.enrollData(imeNameId, dataType, fid.getFD(), 0, fileLength);
	        fid.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
        return;
    }

    /**
     * Writes a single byte in mode 0 (private), replacing any existing content, and returns the
     * file's path, or null if writing fails.
     */
    private static File getOrCreateDataFile(Context context, String fileName)
    {
    	FileOutputStream outputStream ;
        try {
			outputStream = context.openFileOutput(fileName, 0);
			outputStream.write(1);
	        outputStream.close();
	        return context.getFileStreamPath(fileName);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
        return null;
    }

    /**
     * Registers one setting for both pinyin engine ids, the ones createDelightEngine and
     * createT9Engine pass, so both engines share dictionaries, tokens, model and expansions.
     */
    private void enrollAllSettings(String keys, SettingManager.SettingType settingType, String strKey)
    {
        settingManager.enrollSetting("zh-t-i0-pinyin-x-f0-delight", keys, settingType, strKey);
        settingManager.enrollSetting("zh-t-i0-pinyin-x-l0-t9key", keys, settingType, strKey);
    }

    /**
     * Here the accessor name takes the engine-id position, giving it the pinyin token parser and
     * the expansion string
     * reconversion:pinyin_reconversion,reverse_initial:pinyin_reverse_initial.
     */
    private void enrollTokenSettings(String keys)
    {
        String strKey = (new StringBuilder()).append("token_dictionary:").append("pinyin_tokens").toString();
        settingManager.enrollSetting(keys, "", SettingManager.SettingType.TOKEN_PARSER_DATA_SETTING, strKey);
        StringBuilder stringbuilder = (new StringBuilder()).append("reconversion:");
        strKey = stringbuilder.append("pinyin_reconversion").append(",reverse_initial:").append("pinyin_reverse_initial").toString();
        settingManager.enrollSetting(keys, "", SettingManager.SettingType.TOKEN_EXPANSION_DATA_SETTING, strKey);
        return;
    }

    /**
     * The initial and default fuzzy expanders are always listed; each enabled rule is appended
     * only while the master switch is on, so with only the z/zh rule enabled the string ends in
     * ,fuzzy: plus that rule's key. HashMap iteration decides the order when several rules are on.
     */
    private void updateExpansionSetting()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("initial:").append("pinyin_tokens_expansion_initial");
        stringbuilder.append(",fuzzy:").append("pinyin_fuzzy_default");
        if(fuzzyEnabled)
        {
            for(Iterator iterator = fuzzyStates.keySet().iterator(); iterator.hasNext();)
            {
                String key = (String)iterator.next();
                Boolean enabled = (Boolean)fuzzyStates.get(key);
                if(enabled.booleanValue())
                    stringbuilder.append(",fuzzy:").append(key);
            }

        }
        String strKey = stringbuilder.toString();
        enrollAllSettings("",SettingManager.SettingType.TOKEN_EXPANSION_DATA_SETTING, strKey);
    }

    /**
     * Each call asks the shared EngineFactory for an engine under a fixed id; the two pinyin ids
     * get the settings registered by enrollAllSettings.
     */
    public HmmEngineInterface createDelightEngine()
    {
        return engineFactory.createEngine("zh-t-i0-pinyin-x-f0-delight", "");
    }

    public HmmEngineInterface createT9Engine()
    {
        return engineFactory.createEngine("zh-t-i0-pinyin-x-l0-t9key", "");
    }

    public HmmEngineInterface getStrokeEngineHandle()
    {
        return engineFactory.createEngine("zh-t-i0-stroke", "");
    }

    public HmmEngineInterface getHandwritingEngineHandle()
    {
        return engineFactory.createEngine("zh-t-i0-handwriting", "");
    }

    /**
     * Any type other than USER_DICTIONARY, null included, selects the optional system dictionary;
     * both accessor names and data ids match those enrolled during construction.
     */
    public MutableDictionaryAccessorInterface getMutableDictionaryAccessor(DictionaryType dictionarytype)
    {
        String accessorName = "user_dictionary_accessor";
        String settingId = "pinyin_user_dictionary";
        if(dictionarytype != DictionaryType.USER_DICTIONARY)
        {
            accessorName = "system_optional_dictionary_accessor";
            settingId = "pinyin_system_optional_dictionary";
        }
        return engineFactory.createMutableDictionaryAccessor(accessorName, "", settingId);
    }

    /**
     * The importers' dictionary sessions reach the dictionaries under the names enrolled above.
     */
    @Override
    public MutableDictionaryAccessorInterface createMutableDictionaryAccessor(DictionaryType dictionaryType)
    {
        return getMutableDictionaryAccessor(dictionaryType);
    }

    public synchronized void addOnDataChangedListener(OnDataChangedListener ondatachangedlistener)
    {
        listeners.add(ondatachangedlistener);
    }

    public synchronized void removeOnDataChangedListener(OnDataChangedListener ondatachangedlistener)
    {
        listeners.remove(ondatachangedlistener);
    }

    /**
     * Posts the task to the handler built in the constructor, so it runs on the thread whose
     * looper was current when the factory was created, not the caller's.
     */
    public void notifyDictionaryChanged(DictionaryType dictionarytype)
    {
        Runnable uiTask;
        if(dictionarytype == DictionaryType.USER_DICTIONARY)
            uiTask = new UserDictChangeTask(this);
        else
            uiTask = new SystemDictChangeTask(this);
        handler.post(uiTask);
    }

    /**
     * Calls each listener while holding the lock, so add and remove from other threads wait until
     * notification ends.
     */
    private synchronized void notifyListeners()
    {
        for(Iterator iterator = listeners.iterator(); iterator.hasNext(); ((OnDataChangedListener)iterator.next()).onPinyinDataChanged());
    }

    /**
     * Returns the same file names that enrollRawResources passes to enrollFileData.
     */
    public static String getDictionaryDataName(DictionaryType dictionarytype)
    {
        if(dictionarytype == DictionaryType.USER_DICTIONARY)
            return "user_dict_3_0";
        else
            return "system_optional_dict_3_0";
    }

    @Override
    public String getMutableDictionaryFileName(DictionaryType dictionarytype)
    {
        return getDictionaryDataName(dictionarytype);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key)
    {
        // Reacts only to the master switch or a key already in fuzzyStates; other preference
        // changes are ignored.
        if(TextUtils.equals(key, context.getText(R.string.pref_key_fuzzy_pinyin)) || fuzzyStates.containsKey(key))
        {
            boolean changed = false;
            boolean fuzzyPref = preferenceHelper.getBoolean(R.string.pref_key_fuzzy_pinyin);
            // Turning the switch off marks a change but leaves per-rule states as they were, so
            // the rebuilt setting lists only the default fuzzy expander.
            if(fuzzyEnabled != fuzzyPref)
            {
                fuzzyEnabled = fuzzyPref;
                changed = true;
            }
            // While the switch is on, every rule is re-read, so turning it on after starting with
            // it off picks up real preferences: a stored false for z/zh that is now true flips and
            // forces a rebuild.
            if(fuzzyEnabled)
            {
                String fuzzyKey;
                for(Iterator iterator = fuzzyStates.keySet().iterator(); iterator.hasNext();)
                {
                    fuzzyKey = (String)iterator.next();
                    boolean enabled = preferenceHelper.getBoolean(fuzzyKey);
                    boolean stored = ((Boolean)fuzzyStates.get(fuzzyKey)).booleanValue();
                    if(enabled == stored)
                        continue;
                    fuzzyStates.put(fuzzyKey, Boolean.valueOf(enabled));
                    changed = true;
                }

            }
            // Rebuilds and notifies only on an actual change, so rewriting the same value does
            // nothing.
            if(changed)
            {
                updateExpansionSetting();
                notifyListeners();
            }
        }
    }

    /**
     * Receives onPinyinDataChanged from notifyListeners after fuzzy settings change.
     */
    public static interface OnDataChangedListener
    {
        public abstract void onPinyinDataChanged();
    }

}
