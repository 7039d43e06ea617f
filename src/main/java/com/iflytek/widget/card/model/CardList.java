package com.iflytek.widget.card.model;

/**
 * The cards a card view shows, in order; get gives null for an index out of range.
 */
public interface CardList<T extends CardData> extends Iterable<T> {

    int size();

    int indexOf(T card);

    T get(int index);

    boolean isEmpty();
}
