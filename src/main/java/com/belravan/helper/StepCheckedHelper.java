package com.belravan.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Step selection state shared between the selection screens.
 */
public class StepCheckedHelper {
    public static int stepCurrentPosition;
    public static List<Integer> stepCheckedPositionList = new ArrayList<>();
}
