package unnamed

import io.flutter.plugin.common.MethodChannel

/**
 * A call to Dart held until Flutter reports it is ready.
 */
class PendingInvocation(val method: String, val arguments: Any?, val result: MethodChannel.Result?)

/**
 * Thrown to a suspended caller when Dart has no handler for the method.
 */
class MethodNotImplementedError : Exception()
