// Stand-in for the OPPO/Heytap push data message.
package com.heytap.msp.push.mode;

public class DataMessage {
}
