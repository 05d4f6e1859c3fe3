package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

object ScopeProvider {
    fun mainScope(): CoroutineScope = MainScope()

    fun scope(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(dispatcher)
}

object Dispatch {
    val io: CoroutineDispatcher = Dispatchers.IO
}
