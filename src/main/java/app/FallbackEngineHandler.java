/*
 * Adds nothing to EngineHandler and inherits all of its behavior unchanged.
 */
package app;

class FallbackEngineHandler extends EngineHandler
{
}
