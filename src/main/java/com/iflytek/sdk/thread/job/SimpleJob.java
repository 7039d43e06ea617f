/*
 * Generic class with no members, declaring only its type parameter T.
 */
package com.iflytek.sdk.thread.job;

class SimpleJob<T> {
}
