/*
 * Holds fixed integer data and nothing else: int constants that give positions, and int[] fields
 * that the static block below fills once, when the class is first initialized. The two groups are
 * linked only by their names; no code here reads an array through an index. Each array lists its
 * ids in strictly ascending order, with values near 16842752 before values near 2130903040. The
 * same id can sit at different positions in different arrays, so a position only holds for the
 * array named in its constant.
 */
package app.ids;

// Styleable attribute id arrays, each named after the hex id of its first attribute and its length
// (plus its last attribute id where that alone would clash), and the index constants into them.
public final class ResourceIds {
    /**
     * Each INDEX constant holds the number in its own INDEX_ suffix, and every one is below the
     * element count in its name. This one picks position 23 of STYLEABLE_01010034_42, whose seven
     * smaller ids fill positions 0 to 6, so 23 lands among the larger ids, on 2130903197. A static
     * final int set from a literal is a compile-time constant that Java copies into each class
     * using it, so a changed value only reaches callers once they are recompiled.
     */
    public static final int STYLEABLE_01010034_42_INDEX_23 = 23;
    /**
     * Picks the single id 2130903119 in STYLEABLE_7F03004F_1. The two-element STYLEABLE_7F03004F_2
     * starts with the same id, so STYLEABLE_7F03004F_2_INDEX_0 further down gives the same value
     * from the other array.
     */
    public static final int STYLEABLE_7F03004F_1_INDEX_0 = 0;
    /**
     * Position 6 of STYLEABLE_01010095_16 holds 16843105, the first id after the six smaller ids
     * 16842901 to 16842907 at positions 0 to 5.
     */
    public static final int STYLEABLE_01010095_16_INDEX_6 = 6;
    /**
     * Picks 2130903673 in STYLEABLE_0101000E_63. Positions 42 to 46 hold the consecutive ids
     * 2130903673 to 2130903677, each named by its own constant among the lines below.
     */
    public static final int STYLEABLE_0101000E_63_INDEX_42 = 42;
    public static final int STYLEABLE_01010034_42_INDEX_24 = 24;
    /**
     * Picks 2130903301 in STYLEABLE_0101020D_10. Positions 1 to 4 hold the consecutive ids
     * 2130903301 to 2130903304, named by INDEX_1 through INDEX_4. Position 0 holds the array's one
     * smaller id, 16843277.
     */
    public static final int STYLEABLE_0101020D_10_INDEX_1 = 1;
    public static final int STYLEABLE_01010095_16_INDEX_7 = 7;
    public static final int STYLEABLE_0101000E_63_INDEX_43 = 43;
    public static final int STYLEABLE_01010034_42_INDEX_25 = 25;
    /**
     * Picks 2130903484 in STYLEABLE_7F0301BC_2; its partner INDEX_1 picks the other element,
     * 2130903567.
     */
    public static final int STYLEABLE_7F0301BC_2_INDEX_0 = 0;
    public static final int STYLEABLE_0101020D_10_INDEX_2 = 2;
    public static final int STYLEABLE_01010095_16_INDEX_8 = 8;
    public static final int STYLEABLE_0101000E_63_INDEX_44 = 44;
    /**
     * INDEX_0 through INDEX_6 of STYLEABLE_7F03003E_7 appear spread over the lines below and cover
     * all seven positions, from 2130903102 at 0 to 2130903939 at 6.
     */
    public static final int STYLEABLE_7F03003E_7_INDEX_0 = 0;
    public static final int STYLEABLE_01010034_42_INDEX_26 = 26;
    public static final int STYLEABLE_7F0301BC_2_INDEX_1 = 1;
    public static final int STYLEABLE_0101020D_10_INDEX_3 = 3;
    public static final int STYLEABLE_01010095_16_INDEX_9 = 9;
    public static final int STYLEABLE_0101000E_63_INDEX_45 = 45;
    public static final int STYLEABLE_7F03003E_7_INDEX_1 = 1;
    public static final int STYLEABLE_01010034_42_INDEX_27 = 27;
    public static final int STYLEABLE_0101020D_10_INDEX_4 = 4;
    public static final int STYLEABLE_01010095_16_INDEX_10 = 10;
    public static final int STYLEABLE_0101000E_63_INDEX_46 = 46;
    public static final int STYLEABLE_7F03003E_7_INDEX_2 = 2;
    public static final int STYLEABLE_01010034_42_INDEX_28 = 28;
    /**
     * Picks 2130903704 in STYLEABLE_0101020D_10. Position 5, just before it, holds 2130903652.
     */
    public static final int STYLEABLE_0101020D_10_INDEX_6 = 6;
    /**
     * Picks 2130903609, the only element of STYLEABLE_7F030239_1. The same id is at position 1 of
     * STYLEABLE_7F0300A4_3, so the right index depends on which array is read.
     */
    public static final int STYLEABLE_7F030239_1_INDEX_0 = 0;
    /**
     * Picks 2130903409 in STYLEABLE_01010095_16, the first of its four larger ids at positions 12
     * to 15. INDEX_14 picks 2130903846. That id sits at position 19 of STYLEABLE_01010034_21,
     * which shows that an index cannot be moved between arrays.
     */
    public static final int STYLEABLE_01010095_16_INDEX_12 = 12;
    public static final int STYLEABLE_0101000E_63_INDEX_47 = 47;
    public static final int STYLEABLE_7F03003E_7_INDEX_3 = 3;
    public static final int STYLEABLE_01010034_42_INDEX_29 = 29;
    public static final int STYLEABLE_0101020D_10_INDEX_7 = 7;
    public static final int STYLEABLE_01010095_16_INDEX_14 = 14;
    public static final int STYLEABLE_0101000E_63_INDEX_48 = 48;
    public static final int STYLEABLE_7F03003E_7_INDEX_4 = 4;
    public static final int STYLEABLE_01010034_42_INDEX_30 = 30;
    /**
     * INDEX_0 to INDEX_2 of STYLEABLE_01010109_3 cover all three elements: 16843017, 16843264 and
     * 2130903420.
     */
    public static final int STYLEABLE_01010109_3_INDEX_0 = 0;
    public static final int STYLEABLE_0101020D_10_INDEX_8 = 8;
    public static final int STYLEABLE_0101000E_63_INDEX_49 = 49;
    public static final int STYLEABLE_7F03003E_7_INDEX_5 = 5;
    public static final int STYLEABLE_01010034_42_INDEX_31 = 31;
    public static final int STYLEABLE_01010109_3_INDEX_1 = 1;
    public static final int STYLEABLE_0101020D_10_INDEX_9 = 9;
    /**
     * Picks 2130903872, the only element of STYLEABLE_7F030340_1.
     */
    public static final int STYLEABLE_7F030340_1_INDEX_0 = 0;
    public static final int STYLEABLE_0101000E_63_INDEX_50 = 50;
    public static final int STYLEABLE_7F03003E_7_INDEX_6 = 6;
    public static final int STYLEABLE_01010034_42_INDEX_32 = 32;
    public static final int STYLEABLE_01010109_3_INDEX_2 = 2;
    public static final int STYLEABLE_0101000E_63_INDEX_51 = 51;
    public static final int STYLEABLE_01010034_42_INDEX_33 = 33;
    /**
     * Picks 16843191 in STYLEABLE_010101B7_10, where INDEX_0 to INDEX_9 cover all ten positions.
     * The same id is at position 1 of STYLEABLE_010100D4_21.
     */
    public static final int STYLEABLE_010101B7_10_INDEX_0 = 0;
    /**
     * Picks 16842766, the smallest id in STYLEABLE_0101000E_63. It is also the first element of
     * STYLEABLE_0101000E_6, _17 and _22, and the second element of STYLEABLE_01010002_23.
     */
    public static final int STYLEABLE_0101000E_63_INDEX_0 = 0;
    public static final int STYLEABLE_0101000E_63_INDEX_52 = 52;
    public static final int STYLEABLE_01010034_42_INDEX_34 = 34;
    public static final int STYLEABLE_010101B7_10_INDEX_1 = 1;
    /**
     * Picks 2130903126, the only element of STYLEABLE_7F030056_1.
     */
    public static final int STYLEABLE_7F030056_1_INDEX_0 = 0;
    public static final int STYLEABLE_0101000E_63_INDEX_1 = 1;
    /**
     * Picks 2130903783 in STYLEABLE_0101000E_63. Positions 53 and 54 just before it hold
     * 2130903753 and 2130903756, the same two ids that make up STYLEABLE_7F0302C9_2.
     */
    public static final int STYLEABLE_0101000E_63_INDEX_55 = 55;
    public static final int STYLEABLE_01010034_42_INDEX_35 = 35;
    public static final int STYLEABLE_010101B7_10_INDEX_2 = 2;
    public static final int STYLEABLE_0101000E_63_INDEX_2 = 2;
    public static final int STYLEABLE_0101000E_63_INDEX_56 = 56;
    public static final int STYLEABLE_01010034_42_INDEX_36 = 36;
    public static final int STYLEABLE_010101B7_10_INDEX_3 = 3;
    public static final int STYLEABLE_0101000E_63_INDEX_3 = 3;
    public static final int STYLEABLE_0101000E_63_INDEX_57 = 57;
    /**
     * Picks 16843840, the only smaller id in STYLEABLE_01010440_13. INDEX_1 to INDEX_10 follow it
     * through the larger ids, and INDEX_11 picks 2130903753.
     */
    public static final int STYLEABLE_01010440_13_INDEX_0 = 0;
    public static final int STYLEABLE_01010034_42_INDEX_37 = 37;
    public static final int STYLEABLE_010101B7_10_INDEX_4 = 4;
    /**
     * Picks 2130903272 in STYLEABLE_7F0300E8_10, where INDEX_0 to INDEX_9 cover all ten positions.
     * The ids run from 2130903272 to 2130903282 without 2130903277. From INDEX_5 on, a position is
     * therefore one less than the id's distance from 2130903272: INDEX_5 picks 2130903278.
     */
    public static final int STYLEABLE_7F0300E8_10_INDEX_0 = 0;
    public static final int STYLEABLE_0101000E_63_INDEX_4 = 4;
    public static final int STYLEABLE_0101000E_63_INDEX_58 = 58;
    public static final int STYLEABLE_01010440_13_INDEX_1 = 1;
    /**
     * Picks 2130903762 in STYLEABLE_01010034_42, after 2130903753 and 2130903756 at positions 37
     * and 38.
     */
    public static final int STYLEABLE_01010034_42_INDEX_39 = 39;
    public static final int STYLEABLE_010101B7_10_INDEX_5 = 5;
    public static final int STYLEABLE_7F0300E8_10_INDEX_1 = 1;
    public static final int STYLEABLE_0101000E_63_INDEX_5 = 5;
    public static final int STYLEABLE_0101000E_63_INDEX_59 = 59;
    public static final int STYLEABLE_01010440_13_INDEX_2 = 2;
    public static final int STYLEABLE_01010034_42_INDEX_40 = 40;
    public static final int STYLEABLE_010101B7_10_INDEX_6 = 6;
    public static final int STYLEABLE_7F0300E8_10_INDEX_2 = 2;
    public static final int STYLEABLE_0101000E_63_INDEX_6 = 6;
    public static final int STYLEABLE_0101000E_63_INDEX_60 = 60;
    public static final int STYLEABLE_01010440_13_INDEX_3 = 3;
    public static final int STYLEABLE_01010034_42_INDEX_41 = 41;
    public static final int STYLEABLE_010101B7_10_INDEX_7 = 7;
    public static final int STYLEABLE_7F0300E8_10_INDEX_3 = 3;
    public static final int STYLEABLE_0101000E_63_INDEX_7 = 7;
    public static final int STYLEABLE_0101000E_63_INDEX_61 = 61;
    public static final int STYLEABLE_01010440_13_INDEX_4 = 4;
    public static final int STYLEABLE_010101B7_10_INDEX_8 = 8;
    public static final int STYLEABLE_7F0300E8_10_INDEX_4 = 4;
    public static final int STYLEABLE_0101000E_63_INDEX_8 = 8;
    public static final int STYLEABLE_0101000E_63_INDEX_62 = 62;
    public static final int STYLEABLE_01010440_13_INDEX_5 = 5;
    /**
     * Picks 2130903172 in STYLEABLE_7F030084_7, where INDEX_0 to INDEX_6 cover all seven
     * positions.
     */
    public static final int STYLEABLE_7F030084_7_INDEX_0 = 0;
    public static final int STYLEABLE_010101B7_10_INDEX_9 = 9;
    public static final int STYLEABLE_7F0300E8_10_INDEX_5 = 5;
    public static final int STYLEABLE_0101000E_63_INDEX_9 = 9;
    public static final int STYLEABLE_01010440_13_INDEX_6 = 6;
    public static final int STYLEABLE_7F030084_7_INDEX_1 = 1;
    public static final int STYLEABLE_7F0300E8_10_INDEX_6 = 6;
    public static final int STYLEABLE_0101000E_63_INDEX_10 = 10;
    /**
     * Picks 16842804 in STYLEABLE_01010034_3_7F03013A. The last part of the name marks the third
     * element, 2130903354, at INDEX_2. That part tells this array apart from
     * STYLEABLE_01010034_3_7F03020E, which has the same first id and the same length.
     */
    public static final int STYLEABLE_01010034_3_7F03013A_INDEX_0 = 0;
    public static final int STYLEABLE_01010440_13_INDEX_7 = 7;
    public static final int STYLEABLE_7F030084_7_INDEX_2 = 2;
    public static final int STYLEABLE_7F0300E8_10_INDEX_7 = 7;
    public static final int STYLEABLE_0101000E_63_INDEX_11 = 11;
    public static final int STYLEABLE_01010034_3_7F03013A_INDEX_1 = 1;
    public static final int STYLEABLE_01010440_13_INDEX_8 = 8;
    public static final int STYLEABLE_7F030084_7_INDEX_3 = 3;
    /**
     * Picks 2130903159 in STYLEABLE_7F030077_2; INDEX_1 picks 2130903937.
     */
    public static final int STYLEABLE_7F030077_2_INDEX_0 = 0;
    public static final int STYLEABLE_7F0300E8_10_INDEX_8 = 8;
    public static final int STYLEABLE_0101000E_63_INDEX_12 = 12;
    public static final int STYLEABLE_01010034_3_7F03013A_INDEX_2 = 2;
    public static final int STYLEABLE_01010440_13_INDEX_9 = 9;
    public static final int STYLEABLE_7F030084_7_INDEX_4 = 4;
    public static final int STYLEABLE_7F030077_2_INDEX_1 = 1;
    public static final int STYLEABLE_7F0300E8_10_INDEX_9 = 9;
    public static final int STYLEABLE_0101000E_63_INDEX_13 = 13;
    public static final int STYLEABLE_01010440_13_INDEX_10 = 10;
    public static final int STYLEABLE_7F030084_7_INDEX_5 = 5;
    public static final int STYLEABLE_0101000E_63_INDEX_14 = 14;
    public static final int STYLEABLE_01010440_13_INDEX_11 = 11;
    public static final int STYLEABLE_7F030084_7_INDEX_6 = 6;
    /**
     * The COPY constants have the same values as those of STYLEABLE_7F030077_2, and
     * STYLEABLE_7F030077_2_COPY holds the same two ids, so each pair picks the same id. The two
     * arrays are still distinct objects.
     */
    public static final int STYLEABLE_7F030077_2_COPY_INDEX_0 = 0;
    public static final int STYLEABLE_0101000E_63_INDEX_15 = 15;
    public static final int STYLEABLE_7F030077_2_COPY_INDEX_1 = 1;
    public static final int STYLEABLE_0101000E_63_INDEX_16 = 16;
    /**
     * Picks 16843296, the only element of STYLEABLE_01010220_1, which is also at position 2 of
     * STYLEABLE_010100DA_17.
     */
    public static final int STYLEABLE_01010220_1_INDEX_0 = 0;
    public static final int STYLEABLE_0101000E_63_INDEX_17 = 17;
    /**
     * Picks 2130903203 in STYLEABLE_7F0300A3_2; INDEX_1 picks 2130903206.
     */
    public static final int STYLEABLE_7F0300A3_2_INDEX_0 = 0;
    /**
     * Picks 2130903753, and INDEX_1 picks 2130903756, in STYLEABLE_7F0302C9_2. The same pair sits
     * at positions 37 and 38 of STYLEABLE_01010034_42, 11 and 12 of STYLEABLE_01010440_13, and 17
     * and 18 of STYLEABLE_010100D4_21.
     */
    public static final int STYLEABLE_7F0302C9_2_INDEX_0 = 0;
    /**
     * Picks 16843039 in STYLEABLE_0101011F_8, where INDEX_0 to INDEX_7 cover all eight positions,
     * ending at 2130903615.
     */
    public static final int STYLEABLE_0101011F_8_INDEX_0 = 0;
    public static final int STYLEABLE_0101000E_63_INDEX_18 = 18;
    /**
     * Picks 16842804, which is also the first element of STYLEABLE_01010034_21, _7_01010393,
     * _7_7F030046, _3_7F03013A and _3_7F03020E, so INDEX_0 gives the same id in each.
     */
    public static final int STYLEABLE_01010034_42_INDEX_0 = 0;
    public static final int STYLEABLE_7F0300A3_2_INDEX_1 = 1;
    /**
     * Picks 16842964 in STYLEABLE_010100D4_21. Positions 1 to 5 hold the other smaller ids, and
     * the larger ids start at position 6 with 2130903110.
     */
    public static final int STYLEABLE_010100D4_21_INDEX_0 = 0;
    public static final int STYLEABLE_7F0302C9_2_INDEX_1 = 1;
    public static final int STYLEABLE_0101011F_8_INDEX_1 = 1;
    public static final int STYLEABLE_0101000E_63_INDEX_19 = 19;
    public static final int STYLEABLE_01010034_42_INDEX_1 = 1;
    public static final int STYLEABLE_010100D4_21_INDEX_1 = 1;
    public static final int STYLEABLE_0101011F_8_INDEX_2 = 2;
    public static final int STYLEABLE_0101000E_63_INDEX_20 = 20;
    public static final int STYLEABLE_01010034_42_INDEX_2 = 2;
    /**
     * STYLEABLE_7F0300A4_3 holds 2130903204, 2130903609 and 2130903752. INDEX_0 to INDEX_2 cover
     * each of them.
     */
    public static final int STYLEABLE_7F0300A4_3_INDEX_0 = 0;
    public static final int STYLEABLE_010100D4_21_INDEX_2 = 2;
    /**
     * STYLEABLE_010104B6_3 holds 16843958, 16844159 and 2130903566. Its last two ids sit at the
     * same positions, 1 and 2, in STYLEABLE_01010034_3_7F03020E, so there INDEX_1 and INDEX_2 pick
     * the same values.
     */
    public static final int STYLEABLE_010104B6_3_INDEX_0 = 0;
    public static final int STYLEABLE_0101011F_8_INDEX_3 = 3;
    public static final int STYLEABLE_0101000E_63_INDEX_21 = 21;
    public static final int STYLEABLE_01010034_42_INDEX_3 = 3;
    public static final int STYLEABLE_7F0300A4_3_INDEX_1 = 1;
    public static final int STYLEABLE_010100D4_21_INDEX_3 = 3;
    public static final int STYLEABLE_010104B6_3_INDEX_1 = 1;
    public static final int STYLEABLE_0101011F_8_INDEX_4 = 4;
    public static final int STYLEABLE_0101000E_63_INDEX_22 = 22;
    public static final int STYLEABLE_01010034_42_INDEX_4 = 4;
    public static final int STYLEABLE_7F0300A4_3_INDEX_2 = 2;
    public static final int STYLEABLE_010100D4_21_INDEX_4 = 4;
    public static final int STYLEABLE_010104B6_3_INDEX_2 = 2;
    public static final int STYLEABLE_0101011F_8_INDEX_5 = 5;
    public static final int STYLEABLE_0101000E_63_INDEX_23 = 23;
    public static final int STYLEABLE_01010034_42_INDEX_5 = 5;
    public static final int STYLEABLE_010100D4_21_INDEX_5 = 5;
    public static final int STYLEABLE_0101011F_8_INDEX_6 = 6;
    public static final int STYLEABLE_0101000E_63_INDEX_24 = 24;
    public static final int STYLEABLE_01010034_42_INDEX_6 = 6;
    public static final int STYLEABLE_010100D4_21_INDEX_6 = 6;
    /**
     * Picks 16842804 in STYLEABLE_01010034_3_7F03020E, whose last element 2130903566 is the id
     * marked by the name's final part.
     */
    public static final int STYLEABLE_01010034_3_7F03020E_INDEX_0 = 0;
    public static final int STYLEABLE_0101011F_8_INDEX_7 = 7;
    public static final int STYLEABLE_0101000E_63_INDEX_25 = 25;
    public static final int STYLEABLE_01010034_42_INDEX_7 = 7;
    public static final int STYLEABLE_010100D4_21_INDEX_7 = 7;
    public static final int STYLEABLE_01010034_3_7F03020E_INDEX_1 = 1;
    public static final int STYLEABLE_0101000E_63_INDEX_26 = 26;
    /**
     * Picks 16842964 in STYLEABLE_010100D4_8, where INDEX_0 to INDEX_7 cover all eight positions.
     * STYLEABLE_010100D4_3, _8, _21 and _23 all start with this id, so only the length in the name
     * tells them apart.
     */
    public static final int STYLEABLE_010100D4_8_INDEX_0 = 0;
    public static final int STYLEABLE_01010034_42_INDEX_8 = 8;
    public static final int STYLEABLE_010100D4_21_INDEX_8 = 8;
    public static final int STYLEABLE_01010034_3_7F03020E_INDEX_2 = 2;
    public static final int STYLEABLE_0101000E_63_INDEX_27 = 27;
    public static final int STYLEABLE_010100D4_8_INDEX_1 = 1;
    public static final int STYLEABLE_01010034_42_INDEX_9 = 9;
    public static final int STYLEABLE_010100D4_21_INDEX_9 = 9;
    public static final int STYLEABLE_0101000E_63_INDEX_28 = 28;
    public static final int STYLEABLE_010100D4_8_INDEX_2 = 2;
    public static final int STYLEABLE_01010034_42_INDEX_10 = 10;
    public static final int STYLEABLE_010100D4_21_INDEX_10 = 10;
    public static final int STYLEABLE_0101000E_63_INDEX_29 = 29;
    public static final int STYLEABLE_010100D4_8_INDEX_3 = 3;
    public static final int STYLEABLE_01010034_42_INDEX_11 = 11;
    public static final int STYLEABLE_010100D4_21_INDEX_11 = 11;
    /**
     * Picks 2130903648, the only element of STYLEABLE_7F030260_1.
     */
    public static final int STYLEABLE_7F030260_1_INDEX_0 = 0;
    public static final int STYLEABLE_0101000E_63_INDEX_30 = 30;
    public static final int STYLEABLE_010100D4_8_INDEX_4 = 4;
    public static final int STYLEABLE_01010034_42_INDEX_12 = 12;
    public static final int STYLEABLE_010100D4_21_INDEX_12 = 12;
    public static final int STYLEABLE_0101000E_63_INDEX_31 = 31;
    public static final int STYLEABLE_010100D4_8_INDEX_5 = 5;
    public static final int STYLEABLE_01010034_42_INDEX_13 = 13;
    public static final int STYLEABLE_010100D4_21_INDEX_13 = 13;
    public static final int STYLEABLE_0101000E_63_INDEX_32 = 32;
    public static final int STYLEABLE_010100D4_8_INDEX_6 = 6;
    public static final int STYLEABLE_01010034_42_INDEX_14 = 14;
    public static final int STYLEABLE_010100D4_21_INDEX_14 = 14;
    public static final int STYLEABLE_0101000E_63_INDEX_33 = 33;
    public static final int STYLEABLE_010100D4_8_INDEX_7 = 7;
    public static final int STYLEABLE_01010034_42_INDEX_15 = 15;
    public static final int STYLEABLE_010100D4_21_INDEX_15 = 15;
    public static final int STYLEABLE_0101000E_63_INDEX_34 = 34;
    public static final int STYLEABLE_01010034_42_INDEX_16 = 16;
    public static final int STYLEABLE_010100D4_21_INDEX_16 = 16;
    public static final int STYLEABLE_0101000E_63_INDEX_35 = 35;
    public static final int STYLEABLE_01010034_42_INDEX_17 = 17;
    /**
     * Picks 2130903797 in STYLEABLE_010100D4_21; INDEX_20 picks the last element, 2130903798.
     */
    public static final int STYLEABLE_010100D4_21_INDEX_19 = 19;
    /**
     * Picks 16842901, the first of the twelve smaller ids at positions 0 to 11 of
     * STYLEABLE_01010095_16.
     */
    public static final int STYLEABLE_01010095_16_INDEX_0 = 0;
    public static final int STYLEABLE_0101000E_63_INDEX_36 = 36;
    /**
     * Picks 2130903561 in STYLEABLE_7F030209_2; INDEX_1 picks 2130903562.
     */
    public static final int STYLEABLE_7F030209_2_INDEX_0 = 0;
    public static final int STYLEABLE_01010034_42_INDEX_18 = 18;
    public static final int STYLEABLE_010100D4_21_INDEX_20 = 20;
    public static final int STYLEABLE_01010095_16_INDEX_1 = 1;
    public static final int STYLEABLE_0101000E_63_INDEX_37 = 37;
    public static final int STYLEABLE_7F030209_2_INDEX_1 = 1;
    public static final int STYLEABLE_01010034_42_INDEX_19 = 19;
    /**
     * Picks 2130903119 in STYLEABLE_7F03004F_2; INDEX_1 picks 2130903120.
     */
    public static final int STYLEABLE_7F03004F_2_INDEX_0 = 0;
    public static final int STYLEABLE_01010095_16_INDEX_2 = 2;
    public static final int STYLEABLE_0101000E_63_INDEX_38 = 38;
    public static final int STYLEABLE_01010034_42_INDEX_20 = 20;
    public static final int STYLEABLE_7F03004F_2_INDEX_1 = 1;
    /**
     * STYLEABLE_7F030083_3 holds 2130903171, 2130903751 and 2130903769. Its last two ids are at
     * positions 4 and 6 of STYLEABLE_7F030084_7 but 1 and 2 here.
     */
    public static final int STYLEABLE_7F030083_3_INDEX_0 = 0;
    public static final int STYLEABLE_01010095_16_INDEX_3 = 3;
    public static final int STYLEABLE_0101000E_63_INDEX_39 = 39;
    public static final int STYLEABLE_01010034_42_INDEX_21 = 21;
    public static final int STYLEABLE_7F030083_3_INDEX_1 = 1;
    public static final int STYLEABLE_01010095_16_INDEX_4 = 4;
    public static final int STYLEABLE_0101000E_63_INDEX_40 = 40;
    public static final int STYLEABLE_01010034_42_INDEX_22 = 22;
    public static final int STYLEABLE_7F030083_3_INDEX_2 = 2;
    public static final int STYLEABLE_01010095_16_INDEX_5 = 5;
    /**
     * Picks 2130903440 in STYLEABLE_0101000E_63, the last of four ids from 2130903437 at positions
     * 38 to 41.
     */
    public static final int STYLEABLE_0101000E_63_INDEX_41 = 41;
    /**
     * Blank static final fields: Java requires each one to be assigned exactly once, in the static
     * block, so a field added here without an assignment there fails to compile. final fixes only
     * the reference. The elements can still be written, and every reader of the field shares one
     * array.
     */
    public static final int[] STYLEABLE_7F03003D_29;
    public static final int[] STYLEABLE_010100B3_1;
    public static final int[] STYLEABLE_0101013F_1;
    /**
     * Has no elements and no first id, so it carries a word in its name instead of a hex id and a
     * length. Any indexed read throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_EMPTY;
    public static final int[] STYLEABLE_7F03003D_6;
    public static final int[] STYLEABLE_7F030143_2;
    public static final int[] STYLEABLE_010100F2_8;
    public static final int[] STYLEABLE_0101011C_6;
    /**
     * STYLEABLE_010100D0_2_01010199 and STYLEABLE_010100D0_2_7F0300D4 both start with 16842960 and
     * have two elements, so the last id in the name tells them apart.
     */
    public static final int[] STYLEABLE_010100D0_2_01010199;
    public static final int[] STYLEABLE_01010199_4;
    public static final int[] STYLEABLE_010100D4_8;
    public static final int[] STYLEABLE_7F0302ED_4;
    public static final int[] STYLEABLE_7F030209_2;
    public static final int[] STYLEABLE_01010119_4;
    public static final int[] STYLEABLE_01010142_4;
    /**
     * STYLEABLE_01010034_7_01010393 and STYLEABLE_01010034_7_7F030046 share their first id and
     * length. The name's last part marks their final elements, 16843667 and 2130903110.
     */
    public static final int[] STYLEABLE_01010034_7_01010393;
    public static final int[] STYLEABLE_01010034_21;
    /**
     * The longest array, with 127 ids; only its first two come from the smaller range.
     */
    public static final int[] STYLEABLE_01010057_127;
    public static final int[] STYLEABLE_7F03003E_7;
    public static final int[] STYLEABLE_01010139_9;
    public static final int[] STYLEABLE_7F030046_11;
    public static final int[] STYLEABLE_7F030046_12;
    public static final int[] STYLEABLE_01010440_13;
    public static final int[] STYLEABLE_7F03002A_1;
    public static final int[] STYLEABLE_0101013F_13;
    public static final int[] STYLEABLE_01010034_42;
    public static final int[] STYLEABLE_7F030084_7;
    public static final int[] STYLEABLE_7F0301A3_3;
    public static final int[] STYLEABLE_7F0300A3_2;
    public static final int[] STYLEABLE_7F0300A4_3;
    public static final int[] STYLEABLE_7F0300B2_17;
    public static final int[] STYLEABLE_7F0301D1_2;
    public static final int[] STYLEABLE_010101A5_3;
    public static final int[] STYLEABLE_01010107_4;
    /**
     * STYLEABLE_010100C4_1, _12, _68, _91, _110 and _112 all start with 16842948 and differ only
     * in length.
     */
    public static final int[] STYLEABLE_010100C4_110;
    public static final int[] STYLEABLE_010100C4_91;
    public static final int[] STYLEABLE_7F0300D5_2;
    public static final int[] STYLEABLE_010100C4_112;
    public static final int[] STYLEABLE_7F0301C5_2;
    public static final int[] STYLEABLE_010100B3_7;
    public static final int[] STYLEABLE_7F030035_9;
    public static final int[] STYLEABLE_7F030033_8;
    public static final int[] STYLEABLE_7F0300B1_6;
    public static final int[] STYLEABLE_7F03004F_2;
    public static final int[] STYLEABLE_0101000E_17;
    public static final int[] STYLEABLE_7F03004F_1;
    public static final int[] STYLEABLE_7F0301BC_2;
    public static final int[] STYLEABLE_7F030172_7;
    public static final int[] STYLEABLE_01010532_10;
    public static final int[] STYLEABLE_01010109_3;
    public static final int[] STYLEABLE_0101019D_12;
    public static final int[] STYLEABLE_010101A5_2;
    public static final int[] STYLEABLE_7F03002D_9;
    public static final int[] STYLEABLE_7F030270_3;
    public static final int[] STYLEABLE_0101031F_18;
    /**
     * This and STYLEABLE_0101031F_20_7F03038B share their first 16 ids. They end in 2130903948 and
     * 2130903947, which the name's last part records.
     */
    public static final int[] STYLEABLE_0101031F_20_7F03038C;
    public static final int[] STYLEABLE_7F0300FB_12;
    public static final int[] STYLEABLE_0101031F_20_7F03038B;
    public static final int[] STYLEABLE_7F03017D_10;
    public static final int[] STYLEABLE_010100C4_68;
    public static final int[] STYLEABLE_010100AF_9;
    public static final int[] STYLEABLE_010100B3_4;
    public static final int[] STYLEABLE_7F0301A0_2;
    public static final int[] STYLEABLE_010102AC_2;
    public static final int[] STYLEABLE_7F03003F_4;
    public static final int[] STYLEABLE_7F030222_5;
    public static final int[] STYLEABLE_01010220_1;
    public static final int[] STYLEABLE_010100D4_21;
    public static final int[] STYLEABLE_7F030083_3;
    public static final int[] STYLEABLE_0101020D_10;
    public static final int[] STYLEABLE_010101B7_10;
    public static final int[] STYLEABLE_010101E5_12;
    public static final int[] STYLEABLE_7F030077_2;
    /**
     * Holds the same two ids as STYLEABLE_7F030077_2, but as a separate array object, so the two
     * fields are never == to each other.
     */
    public static final int[] STYLEABLE_7F030077_2_COPY;
    public static final int[] STYLEABLE_7F0302C9_2;
    public static final int[] STYLEABLE_010104B6_3;
    public static final int[] STYLEABLE_01010034_3_7F03020E;
    public static final int[] STYLEABLE_7F0300A5_2;
    public static final int[] STYLEABLE_7F030260_1;
    public static final int[] STYLEABLE_0101000E_6;
    public static final int[] STYLEABLE_01010002_23;
    public static final int[] STYLEABLE_010100AE_9;
    public static final int[] STYLEABLE_7F03024E_6;
    public static final int[] STYLEABLE_7F03002E_6;
    public static final int[] STYLEABLE_7F030268_2;
    public static final int[] STYLEABLE_7F030031_6;
    public static final int[] STYLEABLE_7F030109_2;
    public static final int[] STYLEABLE_7F030323_3;
    public static final int[] STYLEABLE_010100D4_23;
    public static final int[] STYLEABLE_7F0300A2_2;
    public static final int[] STYLEABLE_7F030118_12;
    public static final int[] STYLEABLE_01010176_3;
    public static final int[] STYLEABLE_7F0302EC_1;
    public static final int[] STYLEABLE_010100DC_5;
    public static final int[] STYLEABLE_7F030239_1;
    public static final int[] STYLEABLE_7F03024B_2;
    public static final int[] STYLEABLE_7F03026F_2;
    public static final int[] STYLEABLE_010100C4_12;
    public static final int[] STYLEABLE_7F0301A8_1;
    public static final int[] STYLEABLE_7F030056_1;
    public static final int[] STYLEABLE_010100DA_17;
    public static final int[] STYLEABLE_7F0300E8_10;
    public static final int[] STYLEABLE_7F0300DD_11;
    public static final int[] STYLEABLE_0101000E_22;
    public static final int[] STYLEABLE_7F0302DC_3;
    public static final int[] STYLEABLE_0101011F_8;
    public static final int[] STYLEABLE_010100B2_5;
    public static final int[] STYLEABLE_010100D0_2_7F0300D4;
    /**
     * Same contents as STYLEABLE_0101011C_6 in a separate array, so a write to one is not seen
     * through the other.
     */
    public static final int[] STYLEABLE_0101011C_6_COPY;
    public static final int[] STYLEABLE_01010199_1;
    public static final int[] STYLEABLE_7F03010B_1;
    public static final int[] STYLEABLE_01010124_14;
    public static final int[] STYLEABLE_7F030381_1;
    public static final int[] STYLEABLE_01010002_3;
    public static final int[] STYLEABLE_7F030306_26;
    public static final int[] STYLEABLE_01010095_16;
    public static final int[] STYLEABLE_7F030340_1;
    /**
     * The largest array in the 0101000E family, which also has 6, 17 and 22 elements, and the one
     * that the 0101000E_63 INDEX constants point into.
     */
    public static final int[] STYLEABLE_0101000E_63;
    public static final int[] STYLEABLE_01010034_3_7F03013A;
    public static final int[] STYLEABLE_010100AF_30;
    public static final int[] STYLEABLE_01010034_7_7F030046;
    public static final int[] STYLEABLE_01010320_11;
    public static final int[] STYLEABLE_010100D0_11;
    public static final int[] STYLEABLE_7F0300D4_5;
    public static final int[] STYLEABLE_01010000_5;
    public static final int[] STYLEABLE_010100D4_3;
    public static final int[] STYLEABLE_010100C4_1;
    public static final int[] STYLEABLE_010100D0_3;

    static {
        // Runs once, when the class is initialized. Any read of an array field triggers the whole
        // block, but reading only an INDEX constant from another class does not, because those
        // constants are inlined. Worked naming check: 2130903101 is 0x7F03003D, and the list has
        // 29 ids, which gives STYLEABLE_7F03003D_29.
        STYLEABLE_7F03003D_29 = new int[]{2130903101, 2130903108, 2130903109, 2130903255, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903298, 2130903315, 2130903316, 2130903344, 2130903428, 2130903435, 2130903441, 2130903442, 2130903445, 2130903457, 2130903475, 2130903584, 2130903649, 2130903692, 2130903699, 2130903700, 2130903801, 2130903804, 2130903896, 2130903906};
        STYLEABLE_010100B3_1 = new int[]{16842931};
        STYLEABLE_0101013F_1 = new int[]{16843071};
        // new int[0] gives a zero-length array; loops over it run zero times.
        STYLEABLE_EMPTY = new int[0];
        // Shares its first two ids, 2130903101 and 2130903108, with STYLEABLE_7F03003D_29. It
        // differs from position 2 on, where it has 2130903214 and the longer array has 2130903109.
        STYLEABLE_7F03003D_6 = new int[]{2130903101, 2130903108, 2130903214, 2130903428, 2130903804, 2130903906};
        STYLEABLE_7F030143_2 = new int[]{2130903363, 2130903463};
        STYLEABLE_010100F2_8 = new int[]{16842994, 2130903155, 2130903156, 2130903573, 2130903574, 2130903645, 2130903765, 2130903767};
        STYLEABLE_0101011C_6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // Worked example of the three-part name: 16842960 is 0x010100D0, and the last id 16843161
        // is 0x01010199.
        STYLEABLE_010100D0_2_01010199 = new int[]{16842960, 16843161};
        STYLEABLE_01010199_4 = new int[]{16843161, 16843849, 16843850, 16843851};
        STYLEABLE_010100D4_8 = new int[]{16842964, 16843919, 16844096, 2130903344, 2130903364, 2130903563, 2130903564, 2130903795};
        STYLEABLE_7F0302ED_4 = new int[]{2130903789, 2130903790, 2130903792, 2130903793};
        STYLEABLE_7F030209_2 = new int[]{2130903561, 2130903562};
        STYLEABLE_01010119_4 = new int[]{16843033, 2130903780, 2130903894, 2130903895};
        STYLEABLE_01010142_4 = new int[]{16843074, 2130903890, 2130903891, 2130903892};
        STYLEABLE_01010034_7_01010393 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // Contains 2130903846 at position 19, while STYLEABLE_01010095_16 has the same id at
        // position 14.
        STYLEABLE_01010034_21 = new int[]{16842804, 2130903095, 2130903096, 2130903097, 2130903098, 2130903099, 2130903328, 2130903329, 2130903330, 2130903331, 2130903333, 2130903334, 2130903335, 2130903336, 2130903387, 2130903409, 2130903418, 2130903497, 2130903566, 2130903846, 2130903874};
        STYLEABLE_01010057_127 = new int[]{16842839, 16842926, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903077, 2130903078, 2130903079, 2130903080, 2130903081, 2130903094, 2130903131, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903157, 2130903158, 2130903170, 2130903179, 2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903227, 2130903228, 2130903235, 2130903236, 2130903242, 2130903270, 2130903311, 2130903312, 2130903313, 2130903317, 2130903319, 2130903338, 2130903339, 2130903341, 2130903342, 2130903343, 2130903441, 2130903454, 2130903569, 2130903570, 2130903571, 2130903572, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903670, 2130903671, 2130903672, 2130903691, 2130903693, 2130903703, 2130903705, 2130903706, 2130903707, 2130903746, 2130903747, 2130903748, 2130903749, 2130903777, 2130903778, 2130903812, 2130903857, 2130903859, 2130903860, 2130903861, 2130903863, 2130903864, 2130903865, 2130903866, 2130903869, 2130903870, 2130903908, 2130903909, 2130903910, 2130903911, 2130903940, 2130903949, 2130903950, 2130903951, 2130903952, 2130903953, 2130903954, 2130903955, 2130903956, 2130903957, 2130903958};
        STYLEABLE_7F03003E_7 = new int[]{2130903102, 2130903112, 2130903114, 2130903443, 2130903617, 2130903653, 2130903939};
        STYLEABLE_01010139_9 = new int[]{16843065, 2130903433, 2130903458, 2130903626, 2130903758, 2130903760, 2130903918, 2130903921, 2130903923};
        STYLEABLE_7F030046_11 = new int[]{2130903110, 2130903344, 2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903436, 2130903664, 2130903666, 2130903667};
        STYLEABLE_7F030046_12 = new int[]{2130903110, 2130903344, 2130903467, 2130903470, 2130903472, 2130903473, 2130903476, 2130903488, 2130903489, 2130903490, 2130903496, 2130903624};
        STYLEABLE_01010440_13 = new int[]{16843840, 2130903110, 2130903121, 2130903122, 2130903123, 2130903124, 2130903125, 2130903127, 2130903128, 2130903129, 2130903423, 2130903753, 2130903756};
        STYLEABLE_7F03002A_1 = new int[]{2130903082};
        STYLEABLE_0101013F_13 = new int[]{16843071, 16843072, 2130903161, 2130903162, 2130903163, 2130903165, 2130903166, 2130903167, 2130903261, 2130903262, 2130903264, 2130903265, 2130903267};
        // Positions 0 to 6 hold the seven smaller ids, and 2130903173 starts the larger ones at
        // position 7. The constants near the top of the class pick from this list, for example
        // INDEX_23 picks 2130903197 and INDEX_39 picks 2130903762.
        STYLEABLE_01010034_42 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903173, 2130903174, 2130903177, 2130903178, 2130903180, 2130903181, 2130903182, 2130903184, 2130903185, 2130903186, 2130903187, 2130903188, 2130903189, 2130903190, 2130903195, 2130903196, 2130903197, 2130903199, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903355, 2130903434, 2130903446, 2130903450, 2130903737, 2130903753, 2130903756, 2130903762, 2130903871, 2130903875};
        STYLEABLE_7F030084_7 = new int[]{2130903172, 2130903191, 2130903192, 2130903193, 2130903751, 2130903768, 2130903769};
        STYLEABLE_7F0301A3_3 = new int[]{2130903459, 2130903461, 2130903462};
        STYLEABLE_7F0300A3_2 = new int[]{2130903203, 2130903206};
        STYLEABLE_7F0300A4_3 = new int[]{2130903204, 2130903609, 2130903752};
        STYLEABLE_7F0300B2_17 = new int[]{2130903218, 2130903219, 2130903268, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372, 2130903620, 2130903741, 2130903743, 2130903796, 2130903896, 2130903897, 2130903907};
        STYLEABLE_7F0301D1_2 = new int[]{2130903505, 2130903506};
        STYLEABLE_010101A5_3 = new int[]{16843173, 16843551, 2130903083};
        STYLEABLE_01010107_4 = new int[]{16843015, 2130903153, 2130903159, 2130903160};
        // Compared with the 112-element list below, this one lacks 16843189, 16843190 and
        // 2130903310 and has 2130903941 at the end: 112 − 3 + 1 = 110. As a result, 2130903325 is
        // at position 34 here and at 37 there.
        STYLEABLE_010100C4_110 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903086, 2130903116, 2130903117, 2130903118, 2130903169, 2130903250, 2130903251, 2130903325, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397, 2130903398, 2130903399, 2130903400, 2130903401, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903639, 2130903640, 2130903678, 2130903685, 2130903927, 2130903929, 2130903941};
        // Starts with 16842948 like the 110- and 112-element lists, but from position 1 it holds
        // 16842965 to 16842969 where those hold 16842960.
        STYLEABLE_010100C4_91 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903116, 2130903117, 2130903118, 2130903169, 2130903247, 2130903250, 2130903251, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397, 2130903398, 2130903399, 2130903400, 2130903401, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903499, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903560};
        STYLEABLE_7F0300D5_2 = new int[]{2130903253, 2130903689};
        // The two extra smaller ids 16843189 and 16843190 at positions 13 and 14 push each later
        // id down two places compared with the 110-element list. The extra 2130903310 then adds
        // one more place from position 36 on.
        STYLEABLE_010100C4_112 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903086, 2130903116, 2130903117, 2130903118, 2130903169, 2130903250, 2130903251, 2130903310, 2130903325, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397, 2130903398, 2130903399, 2130903400, 2130903401, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903639, 2130903640, 2130903678, 2130903685, 2130903927, 2130903929};
        STYLEABLE_7F0301C5_2 = new int[]{2130903493, 2130903794};
        STYLEABLE_010100B3_7 = new int[]{16842931, 2130903502, 2130903503, 2130903504, 2130903549, 2130903558, 2130903559};
        STYLEABLE_7F030035_9 = new int[]{2130903093, 2130903292, 2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903299, 2130903300};
        STYLEABLE_7F030033_8 = new int[]{2130903091, 2130903092, 2130903115, 2130903221, 2130903332, 2130903422, 2130903776, 2130903878};
        STYLEABLE_7F0300B1_6 = new int[]{2130903217, 2130903344, 2130903373, 2130903434, 2130903762, 2130903766};
        STYLEABLE_7F03004F_2 = new int[]{2130903119, 2130903120};
        STYLEABLE_0101000E_17 = new int[]{16842766, 2130903110, 2130903111, 2130903130, 2130903344, 2130903355, 2130903380, 2130903381, 2130903434, 2130903444, 2130903619, 2130903698, 2130903737, 2130903753, 2130903756, 2130903762, 2130903936};
        STYLEABLE_7F03004F_1 = new int[]{2130903119};
        STYLEABLE_7F0301BC_2 = new int[]{2130903484, 2130903567};
        STYLEABLE_7F030172_7 = new int[]{2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416};
        STYLEABLE_01010532_10 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903408, 2130903417, 2130903418, 2130903419, 2130903935};
        STYLEABLE_01010109_3 = new int[]{16843017, 16843264, 2130903420};
        STYLEABLE_0101019D_12 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        STYLEABLE_010101A5_2 = new int[]{16843173, 16844052};
        STYLEABLE_7F03002D_9 = new int[]{2130903085, 2130903147, 2130903269, 2130903289, 2130903662, 2130903738, 2130903739, 2130903740, 2130903943};
        STYLEABLE_7F030270_3 = new int[]{2130903664, 2130903666, 2130903667};
        // Starts with the ten consecutive ids 16843551 to 16843560, followed by 16843770 and
        // 16843840.
        STYLEABLE_0101031F_18 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903291, 2130903421, 2130903639, 2130903641, 2130903927, 2130903929};
        // Drops 16843552 and 16843553 from the 18-element run, so 16843554 sits at position 1
        // here. It ends with 2130903945 to 2130903948.
        STYLEABLE_0101031F_20_7F03038C = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903291, 2130903421, 2130903639, 2130903641, 2130903927, 2130903929, 2130903945, 2130903946, 2130903947, 2130903948};
        STYLEABLE_7F0300FB_12 = new int[]{2130903291, 2130903325, 2130903421, 2130903491, 2130903641, 2130903678, 2130903680, 2130903681, 2130903682, 2130903683, 2130903770, 2130903927};
        // Matches the line above up to position 15. It then has 2130903944 at position 16, so
        // 2130903945 sits at 17 here and at 16 there.
        STYLEABLE_0101031F_20_7F03038B = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903291, 2130903421, 2130903639, 2130903641, 2130903927, 2130903929, 2130903944, 2130903945, 2130903946, 2130903947};
        STYLEABLE_7F03017D_10 = new int[]{2130903421, 2130903641, 2130903642, 2130903643, 2130903655, 2130903657, 2130903658, 2130903932, 2130903933, 2130903934};
        STYLEABLE_010100C4_68 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903116, 2130903117, 2130903118, 2130903169, 2130903250, 2130903251, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903618, 2130903622, 2130903625, 2130903629};
        STYLEABLE_010100AF_9 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903316, 2130903318, 2130903623, 2130903761};
        STYLEABLE_010100B3_4 = new int[]{16842931, 16842996, 16842997, 16843137};
        STYLEABLE_7F0301A0_2 = new int[]{2130903456, 2130903460};
        STYLEABLE_010102AC_2 = new int[]{16843436, 16843437};
        STYLEABLE_7F03003F_4 = new int[]{2130903103, 2130903104, 2130903105, 2130903106};
        STYLEABLE_7F030222_5 = new int[]{2130903586, 2130903587, 2130903588, 2130903589, 2130903590};
        STYLEABLE_01010220_1 = new int[]{16843296};
        // Positions 17 and 18 hold 2130903753 and 2130903756, and 19 and 20 hold 2130903797 and
        // 2130903798. The constants 010100D4_21 INDEX_19 and INDEX_20 point at the last two.
        STYLEABLE_010100D4_21 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903110, 2130903111, 2130903277, 2130903344, 2130903445, 2130903447, 2130903448, 2130903449, 2130903451, 2130903452, 2130903737, 2130903753, 2130903756, 2130903797, 2130903798};
        STYLEABLE_7F030083_3 = new int[]{2130903171, 2130903751, 2130903769};
        // Position 0 holds 16843277, and positions 7 to 9 hold 2130903959 to 2130903961. The
        // INDEX_6 constant for this array picks 2130903704.
        STYLEABLE_0101020D_10 = new int[]{16843277, 2130903301, 2130903302, 2130903303, 2130903304, 2130903652, 2130903704, 2130903959, 2130903960, 2130903961};
        STYLEABLE_010101B7_10 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903468, 2130903477, 2130903478, 2130903485, 2130903486, 2130903490};
        STYLEABLE_010101E5_12 = new int[]{16843237, 2130903164, 2130903173, 2130903175, 2130903176, 2130903177, 2130903737, 2130903753, 2130903756, 2130903791, 2130903797, 2130903798};
        // Same two ids as the next line, in two separate arrays.
        STYLEABLE_7F030077_2 = new int[]{2130903159, 2130903937};
        STYLEABLE_7F030077_2_COPY = new int[]{2130903159, 2130903937};
        STYLEABLE_7F0302C9_2 = new int[]{2130903753, 2130903756};
        STYLEABLE_010104B6_3 = new int[]{16843958, 16844159, 2130903566};
        // Same first id and length as STYLEABLE_01010034_3_7F03013A below, but its last element is
        // 2130903566 (0x7F03020E).
        STYLEABLE_01010034_3_7F03020E = new int[]{16842804, 16844159, 2130903566};
        STYLEABLE_7F0300A5_2 = new int[]{2130903205, 2130903492};
        STYLEABLE_7F030260_1 = new int[]{2130903648};
        STYLEABLE_0101000E_6 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        STYLEABLE_01010002_23 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903054, 2130903074, 2130903076, 2130903084, 2130903254, 2130903451, 2130903452, 2130903654, 2130903759, 2130903913};
        STYLEABLE_010100AE_9 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903697, 2130903799};
        STYLEABLE_7F03024E_6 = new int[]{2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635};
        STYLEABLE_7F03002E_6 = new int[]{2130903086, 2130903325, 2130903638, 2130903640, 2130903678, 2130903927};
        STYLEABLE_7F030268_2 = new int[]{2130903656, 2130903659};
        STYLEABLE_7F030031_6 = new int[]{2130903089, 2130903290, 2130903499, 2130903636, 2130903639, 2130903763};
        STYLEABLE_7F030109_2 = new int[]{2130903305, 2130903500};
        STYLEABLE_7F030323_3 = new int[]{2130903843, 2130903844, 2130903845};
        STYLEABLE_010100D4_23 = new int[]{16842964, 16842973, 16843039, 2130903344, 2130903427, 2130903467, 2130903469, 2130903471, 2130903472, 2130903473, 2130903474, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903487, 2130903490, 2130903624, 2130903753, 2130903756};
        STYLEABLE_7F0300A2_2 = new int[]{2130903202, 2130903842};
        STYLEABLE_7F030118_12 = new int[]{2130903320, 2130903321, 2130903322, 2130903565, 2130903614, 2130903621, 2130903644, 2130903651, 2130903660, 2130903914, 2130903915, 2130903916};
        STYLEABLE_01010176_3 = new int[]{16843126, 16843465, 2130903661};
        STYLEABLE_7F0302EC_1 = new int[]{2130903788};
        STYLEABLE_010100DC_5 = new int[]{16842972, 16843551, 2130903538, 2130903639, 2130903941};
        STYLEABLE_7F030239_1 = new int[]{2130903609};
        STYLEABLE_7F03024B_2 = new int[]{2130903627, 2130903938};
        STYLEABLE_7F03026F_2 = new int[]{2130903663, 2130903669};
        STYLEABLE_010100C4_12 = new int[]{16842948, 16842987, 16842993, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903501, 2130903736, 2130903775, 2130903781};
        STYLEABLE_7F0301A8_1 = new int[]{2130903464};
        STYLEABLE_7F030056_1 = new int[]{2130903126};
        STYLEABLE_010100DA_17 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903207, 2130903246, 2130903306, 2130903424, 2130903453, 2130903498, 2130903701, 2130903702, 2130903744, 2130903745, 2130903800, 2130903808, 2130903942};
        // The ten ids that the 7F0300E8_10 INDEX constants pick in order. 2130903277 is not among
        // them; it appears at position 8 of STYLEABLE_010100D4_21.
        STYLEABLE_7F0300E8_10 = new int[]{2130903272, 2130903273, 2130903274, 2130903275, 2130903276, 2130903278, 2130903279, 2130903280, 2130903281, 2130903282};
        STYLEABLE_7F0300DD_11 = new int[]{2130903261, 2130903262, 2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903753, 2130903756, 2130903797, 2130903798};
        STYLEABLE_0101000E_22 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903425, 2130903426, 2130903494, 2130903495, 2130903879, 2130903880, 2130903881, 2130903882, 2130903883, 2130903887, 2130903888, 2130903889, 2130903893, 2130903918, 2130903919, 2130903920, 2130903922};
        STYLEABLE_7F0302DC_3 = new int[]{2130903772, 2130903773, 2130903774};
        STYLEABLE_0101011F_8 = new int[]{16843039, 2130903075, 2130903087, 2130903107, 2130903110, 2130903111, 2130903344, 2130903615};
        STYLEABLE_010100B2_5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903692};
        STYLEABLE_010100D0_2_7F0300D4 = new int[]{16842960, 2130903252};
        // Same six ids as STYLEABLE_0101011C_6, built as a second array.
        STYLEABLE_0101011C_6_COPY = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        STYLEABLE_01010199_1 = new int[]{16843161};
        STYLEABLE_7F03010B_1 = new int[]{2130903307};
        STYLEABLE_01010124_14 = new int[]{16843044, 16843045, 16843074, 2130903764, 2130903779, 2130903810, 2130903811, 2130903813, 2130903884, 2130903885, 2130903886, 2130903917, 2130903924, 2130903925};
        STYLEABLE_7F030381_1 = new int[]{2130903937};
        STYLEABLE_01010002_3 = new int[]{16842754, 16842994, 16843087};
        STYLEABLE_7F030306_26 = new int[]{2130903814, 2130903815, 2130903816, 2130903817, 2130903818, 2130903819, 2130903820, 2130903821, 2130903822, 2130903823, 2130903824, 2130903825, 2130903826, 2130903828, 2130903829, 2130903830, 2130903831, 2130903832, 2130903833, 2130903834, 2130903835, 2130903836, 2130903837, 2130903839, 2130903840, 2130903841};
        // Twelve smaller ids sit at positions 0 to 11 and four larger ones at 12 to 15. The
        // constants for this array pick from both groups, for example INDEX_6 picks 16843105.
        STYLEABLE_01010095_16 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903409, 2130903418, 2130903846, 2130903874};
        STYLEABLE_7F030340_1 = new int[]{2130903872};
        // Positions 0 to 2 hold the smaller ids. The constants 0101000E_63 INDEX_42 to INDEX_62
        // pick from 2130903673 onward, ending at 2130903807.
        STYLEABLE_0101000E_63 = new int[]{16842766, 16842906, 16843088, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903283, 2130903284, 2130903285, 2130903286, 2130903287, 2130903288, 2130903347, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352, 2130903356, 2130903357, 2130903358, 2130903359, 2130903360, 2130903361, 2130903362, 2130903365, 2130903429, 2130903430, 2130903431, 2130903432, 2130903437, 2130903438, 2130903439, 2130903440, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903686, 2130903687, 2130903688, 2130903694, 2130903695, 2130903696, 2130903753, 2130903756, 2130903783, 2130903784, 2130903785, 2130903786, 2130903787, 2130903805, 2130903806, 2130903807};
        // Ends in 2130903354 (0x7F03013A), which sets it apart from STYLEABLE_01010034_3_7F03020E.
        STYLEABLE_01010034_3_7F03013A = new int[]{16842804, 2130903353, 2130903354};
        STYLEABLE_010100AF_30 = new int[]{16842927, 16843072, 2130903154, 2130903215, 2130903216, 2130903255, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903584, 2130903585, 2130903616, 2130903624, 2130903646, 2130903647, 2130903692, 2130903801, 2130903802, 2130903803, 2130903896, 2130903898, 2130903899, 2130903900, 2130903901, 2130903902, 2130903903, 2130903904, 2130903905};
        STYLEABLE_01010034_7_7F030046 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903110};
        STYLEABLE_01010320_11 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
        STYLEABLE_010100D0_11 = new int[]{16842960, 2130903100, 2130903248, 2130903249, 2130903340, 2130903500, 2130903637, 2130903678, 2130903782, 2130903926, 2130903928};
        STYLEABLE_7F0300D4_5 = new int[]{2130903252, 2130903732, 2130903733, 2130903734, 2130903735};
        STYLEABLE_01010000_5 = new int[]{16842752, 16842970, 2130903665, 2130903668, 2130903876};
        STYLEABLE_010100D4_3 = new int[]{16842964, 2130903110, 2130903111};
        // A single id, 16842948, which is also the first element of each longer 010100C4 array.
        STYLEABLE_010100C4_1 = new int[]{16842948};
        // The last assignment; like the other 010100D0 arrays it starts with 16842960, and its
        // length of 3 sets it apart from the 2- and 11-element ones.
        STYLEABLE_010100D0_3 = new int[]{16842960, 16842994, 16842995};
    }
}
