/*
 * Reads a GBK-encoded CSV of user phrases into new group and phrase lists and hands them to a
 * subclass for storage, returning a numeric result code. importCsv first calls prepareGroups,
 * which seeds groupCount and groupNameIndex. It then uses hasValidHeader to pick the group and
 * content columns from the header row, and ends with saveImportedPhrases. The column fields are
 * set by hasValidHeader and read by the record loop, so the header must be checked before any
 * record is read.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.csvreader.CsvReader;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.main.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Random;
import java.util.TreeMap;

public abstract class CsvPhraseImporter {
    protected UserPhraseSink phraseManager;
	/**
	 * Groups counted toward the limit of 20; the loop adds one per new group, starting from
	 * whatever prepareGroups set.
	 */
	protected int groupCount;
	/**
	 * Numeric suffix for the default group name; it is read once per import, then bumped for every
	 * new group.
	 */
	protected int groupNameIndex;
	private int groupColumn;
	private int contentColumn;

    protected Context context;


    public CsvPhraseImporter(Context ctx, UserPhraseSink phraseMgr){
        context = ctx;
        phraseManager = phraseMgr;
	}
	
	/**
	 * Returns 0 on success, 1002 if prepareGroups refuses, 1001 if the file is missing, 1005 for
	 * an unknown header, 1003 or 1007 for read failures, 1000 if saving fails, and 1006 if any row
	 * was cut short, skipped or dropped by a limit.
	 */
	public int importCsv(String path){
		int result;

		if(prepareGroups()){
            boolean haveTooLongPhrase = false;

            ArrayList<UserGroupItem> groups = new ArrayList<UserGroupItem>();
            ArrayList<NewUserPhraseData> phrases = new ArrayList<NewUserPhraseData>();
			// Rows with an empty group cell all share this one name, since it is built before the
			// loop changes groupNameIndex.
			String currentGroupName = context.getResources().getString(R.string.user_phrase_group_name) + groupNameIndex;
            Random rnd = new Random(System.currentTimeMillis());
            FileInputStream ins = null;
			CsvReader csvRd = null;
            UserGroupItem currentGroup = null;
			try{
                ins = new FileInputStream(path);
                csvRd = new CsvReader(ins, Charset.forName("GBK"));

                // read errors are reported, but whatever was parsed is still saved
                try {
				csvRd.readHeaders();
				
				if(hasValidHeader(csvRd.getRawRecord())){
                    TreeMap<Integer, UserGroupItem> groupMap = new TreeMap<Integer, UserGroupItem>();
                    TreeMap<Integer, Integer> groupMapSort = new TreeMap<Integer, Integer>();

					while(csvRd.readRecord()){
						String phraseContent = csvRd.get(contentColumn);
                        String groupName = csvRd.get(groupColumn);
						if(!TextUtils.isEmpty(phraseContent)
						        && phraseContent.length() > 2000){
							phraseContent = phraseContent.substring(0, 2000);
							haveTooLongPhrase = true;
						}

                        int currentGroupSort = 0;
                        if(TextUtils.isEmpty(groupName)){
                            groupName = currentGroupName;
                        }

                        // Groups are matched on the hash of the full name, taken before the
                        // 10-character cut below.
                        Integer groupNameKey = groupName.hashCode();
                        if(groupMap.containsKey(groupNameKey)){ //重复
                            currentGroup = groupMap.get(groupNameKey);

                            // The stored count is the next sort index: a group's first row gets 0
                            // and stores 1, so rows 1 to 100 get indexes 0 to 99 and the 101st row
                            // is skipped.
                            currentGroupSort = groupMapSort.get(groupNameKey);
                            if(currentGroupSort >= 100){
                                haveTooLongPhrase = true;
                                continue;
                            }else{
                                groupMapSort.put(groupNameKey, currentGroupSort + 1);
                            }
                        } else{ //非重复
                            // Reaching 20 groups stops reading the whole file, not just this row.
                            if(groupCount >= 20){
                                haveTooLongPhrase = true;
                                break;
                            }

                            currentGroup = new UserGroupItem();
                            if(groupName.length() > 10){
                                groupName = groupName.substring(0, 10);
                            }

                            currentGroup.name = groupName;
                            // This random index is the link that phrases use through setParent.
                            currentGroup.index = rnd.nextInt();
                            currentGroup.mType = -2;
                            currentGroup.setStatus(1);
                            groups.add(currentGroup);

                            groupMap.put(groupNameKey, currentGroup);
                            groupMapSort.put(groupNameKey, 1);

                            ++groupNameIndex;
                            ++groupCount;
                        }

                        if(currentGroup != null){
                            // A row with no content still creates its group and uses up a sort
                            // slot, but adds no phrase.
                            if(TextUtils.isEmpty(phraseContent)) {
                                continue;
                            }

                            NewUserPhraseData phrase = new NewUserPhraseData();
                            phrase.setContent(phraseContent);
                            phrase.setSortIndex(currentGroupSort);
                            phrase.setParent(currentGroup.index);
                            phrase.setStatus(NewUserPhraseData.STATUS_ADDED);
                            phrases.add(phrase);
                        }
					}
					result = 0;
				}else{
					result = 1005;
				}
                } catch (IOException e) {
                    result = 1003;
                } catch (Exception e) {
                    result = 1007;
                }

                // Saving runs even after a header mismatch or read error, with whatever rows were
                // parsed; a set flag then replaces any earlier code with 1006.
                if(saveImportedPhrases(groups, phrases)){
                    if(haveTooLongPhrase){
                        result = 1006;
                    }
                } else {
                    result = 1000;
                }
			}catch (FileNotFoundException e) {
				result = 1001;
			}finally{
                try {
                    if(ins != null)
                        ins.close();
                } catch (IOException e) {

                }
                if (csvRd != null) {
					csvRd.close();
				}
			}
		}else{
			result = 1002;
		}
		return result;
	}

	/**
	 * Accepts either the three-column layout (content in column 1, group in column 2) or the
	 * exporter's two-column layout (group 0, content 1); the three-column check wins if both
	 * match, and null or empty text is rejected.
	 */
	public boolean hasValidHeader(String header){
		if(!TextUtils.isEmpty(header)){
			if(header.contains(context.getString(R.string.quick_phrase_header1))
					&& header.contains(context.getString(R.string.quick_phrase_header2))
					&& header.contains(context.getString(R.string.quick_phrase_header3))){
				groupColumn = 2;
				contentColumn = 1;
				return true;
			}
	
			if(header.contains(context.getString(R.string.user_phrase_menu_export_group_title))
					&& header.contains(context.getString(R.string.user_phrase_menu_export_content_title))){
				groupColumn = 0;
				contentColumn = 1;
				return true;
			}
		}
		
		return false;
	}

    /**
     * prepareGroups may seed or reset groupCount and groupNameIndex, and returns false to abort
     * with 1002; saveImportedPhrases gets the parsed lists even when reading failed.
     */
    protected abstract boolean prepareGroups();
    protected abstract boolean saveImportedPhrases(ArrayList<UserGroupItem> groups, ArrayList<NewUserPhraseData> phrases);
}
