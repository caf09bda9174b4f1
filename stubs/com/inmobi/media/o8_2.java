// Stand-in for an internal class of the InMobi SDK (obfuscated as com.inmobi.media.o8, renamed
// o8_2): the data handed to a9_2's click handler. Only its type is used.
package com.inmobi.media;

public class o8_2 {
}
