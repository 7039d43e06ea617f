/*
 * Declares no fields and no methods. Instances carry no state.
 */
package app;

class Placeholder2 {
}
