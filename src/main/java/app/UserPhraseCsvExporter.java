/*
 * Writes every stored group and its phrases to a GBK CSV whose two-column header matches one of
 * the layouts importCsv accepts, so an export can be read back. As an importer, it counts existing
 * groups toward the group limit and numbers default group names after the highest existing sort
 * index, committing with the flag false.
 */
package app;

import android.content.Context;

import com.csvreader.CsvWriter;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.main.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class UserPhraseCsvExporter extends CsvPhraseImporter{

	public UserPhraseCsvExporter(Context ctx, UserPhraseSink phraseMgr) {
		super(ctx, phraseMgr);
	}
	
	/**
	 * Returns 0 on success, 1003 or 1007 on write errors, and 1002 when there are no groups to
	 * read.
	 */
	public int exportCsv(String path){
		int result = 1002;

        List<UserGroupItem> groups = phraseManager.getGroups();
        List<NewUserPhraseData> phrases = phraseManager.getPhrases();

		if(groups != null){
			
			CsvWriter csvRd = null;
			try{
				csvRd = new CsvWriter(path, ',', Charset.forName("GBK"));

				//header
				String[] headers = new String[2];
				headers[0] = context.getString(R.string.user_phrase_menu_export_group_title);
				headers[1] = context.getString(R.string.user_phrase_menu_export_content_title);
				csvRd.writeRecord(headers, true);
					
				//records
				for(int i = 0; i < groups.size(); i++){
					UserGroupItem group = groups.get(i);
                    List<NewUserPhraseData> sections = filterByGroup(phrases, group.index);
					// A group with no matching phrase still gets one row with empty content, which
					// importCsv turns back into an empty group.
					if(sections != null && !sections.isEmpty()) {
						for(int j = 0; j < sections.size(); j++){
							String[] output = new String[2];
							output[0] = group.name;
							output[1] = sections.get(j).getContent();
							csvRd.writeRecord(output, true);
						}
					} else {
						String[] output = new String[2];
						output[0] = group.name;
						output[1] = "";
						csvRd.writeRecord(output, true);
					}
				}
				result = 0;
			}catch(IOException e){
				result = 1003;
			} catch (Exception e) {
				result = 1007;
			}finally{

				if(csvRd!= null){
					csvRd.close();
				}
			}
		}
		return result;
	}

    /**
     * Collects the phrases whose parent equals the group index; it returns null when the phrase
     * list is null or empty, so every group is then written as an empty row.
     */
    private List<NewUserPhraseData> filterByGroup(List<NewUserPhraseData> phrases, int index) {
        List<NewUserPhraseData> target = null;
        if(phrases != null && !phrases.isEmpty()) {
            target = new ArrayList<NewUserPhraseData>();
            for(NewUserPhraseData phrase : phrases) {
                if (index == phrase.getParent())
                    target.add(phrase);
            }
        }

        return target;
    }

    /**
     * Takes the largest of groupNameIndex and each group's mSortIndex, plus one: sort indexes 3
     * and 7 on a fresh instance give 8. Null groups return false, which importCsv reports as 1002.
     */
    @Override
    protected boolean prepareGroups() {
        List<UserGroupItem> groups = phraseManager.getGroups();
        if (groups != null) {
            groupCount = groups.size();
            for (int i = 0; i < groupCount; i++) {
                if (groupNameIndex < groups.get(i).mSortIndex) {
                    groupNameIndex = groups.get(i).mSortIndex;
                }
            }

            groupNameIndex++;
            return true;
        }
        return false;
    }

    @Override
    protected boolean saveImportedPhrases(ArrayList<UserGroupItem> groups, ArrayList<NewUserPhraseData> phrases) {
        return phraseManager.commit(groups, phrases, false);
    }
}
