// Stand-in for the Honor push data message.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
}
