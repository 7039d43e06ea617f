package com.iflytek.widget.card.model;

import java.util.List;

/**
 * What a background load gives back: the cards, or an error code (see {@link CardLoadError}).
 */
public interface ICardDataSource$LoadResult<T extends CardData> {

    void setData(List<T> cards);

    void setError(int errorCode);
}
