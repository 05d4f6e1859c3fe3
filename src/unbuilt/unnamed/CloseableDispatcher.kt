/*
 * Abstract ContextElement subtype that also declares Closeable, so instances work with use blocks.
 */
package unnamed

import java.io.Closeable

internal abstract class CloseableDispatcher : ContextElement(), Closeable
