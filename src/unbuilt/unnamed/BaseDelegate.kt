/*
 * Abstract base combining DelegateBase with Delegate. Both constructors call DelegateBase's
 * no-argument constructor.
 */
package unnamed

abstract class BaseDelegate : DelegateBase, Delegate {
    constructor() : super()

    constructor(owner: DelegateOwner) : super()
}
