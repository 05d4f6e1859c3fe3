// Stand-in for Huawei's push data message.
package com.huawei.hms.push;

public class RemoteMessage {
}
