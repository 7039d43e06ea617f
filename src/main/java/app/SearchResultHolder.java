/*
 * Packs the type, text, title, keyword and url that SearchHandler code 8 passes to
 * postSmartSugRequest.
 */
package app;

class SearchResultHolder {
    final SearchSugProcessor owner;
    public int type;
    public String text;
    public String title;
    public String keyword;
    public String url;

    SearchResultHolder(SearchSugProcessor owner) {
        this.owner = owner;
    }
}
