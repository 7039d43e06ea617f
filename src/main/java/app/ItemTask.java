/*
 * Base for reusable item tasks; the handler sets position before each posting.
 */
package app;

abstract class ItemTask implements Runnable {
    int position;
}
