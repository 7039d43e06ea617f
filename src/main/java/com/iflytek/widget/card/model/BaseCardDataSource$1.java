/*
 * Declares an empty package-private class with no members.
 */
package com.iflytek.widget.card.model;

class BaseCardDataSource$1 {
}
