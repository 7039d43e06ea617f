/*
 * Lets a guide reach its host: it can record events and statistics, show a message or a status-bar
 * notification, perform an action by code, and read a string config value by key.
 */
package app;

import android.content.Intent;

import java.util.Map;

public interface GuideCallback
{
	void recordEvent(String eventId, int hasNewCorpus);

	void showMessage(CellLabel record);

	// 发送消息通知栏通知
	void showNotification(long showTime, Intent defaultIntent,
			Intent tickerTextIntent, String contentTitle,
			String contentText, String tickerText,
			boolean canceledOnClick);

	void performAction(int action);

	void sendStatistics(Map<String, String> statisticsData);

	String getConfig(String key);
}
