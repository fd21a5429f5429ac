/*
 * Holds one recording's waveform buffer, timing, length, divider and file path, filled from
 * recorder callbacks.
 */
package com.galravo.deringmobile.record;

import java.util.List;

public class RecordData {

    public float divider;

    public float oneSecondLength;

    public List<Short> totalBuf;

    public long totalTime;

    public float totalLength;

    public String recordFilePath;

}
