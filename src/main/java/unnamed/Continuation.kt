/*
 * Declares a suspension callback: a coroutine context plus resumeWith taking a Result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal interface Continuation<T : Any?> {
    val context: CoroutineContext

    fun resumeWith(result: Result<T>)
}
