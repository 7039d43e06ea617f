/*
 * Turns the result of a picture load into a single preview for the controller: a non-empty list
 * gives one URL to show, while a null or empty list or a failed load shows the empty result.
 */
package app;

import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

class SearchResultLoadCallback implements LoadCallback {
   final SpeechDoutuController controller;

   SearchResultLoadCallback(SpeechDoutuController controller) {
      this.controller = controller;
   }

   @Override
   public void onLoadSuccess(Object result, boolean fromCache) {
      this.handleResults((List)result, fromCache);
   }

   public void handleResults(List<ExpPictureData> pictures, boolean fromCache) {
      if(pictures != null && !pictures.isEmpty()) {
         String url;
         // Lists of five or more take the fifth picture (index 4); shorter lists take the first,
         // so three pictures give index 0.
         if(pictures.size() >= 5) {
            url = pictures.get(4).getPreUrl();
         } else {
            url = pictures.get(0).getPreUrl();
         }

         this.controller.showSearchResult(url, false);
      } else {
         this.controller.showEmptyResult();
      }

   }

   @Override
   public void onLoadFail() {
      this.controller.showEmptyResult();
   }
}
