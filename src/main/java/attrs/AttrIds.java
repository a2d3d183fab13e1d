/*
 * Holds a flat table of public int arrays of attribute ids, each built once when the class is
 * initialized and afterwards only read through its static field. Every array lists its ids in
 * strictly ascending numeric order with no repeats inside one array, so the 0x0101 framework ids
 * always come before the 0x7f03 app ids, and Arrays.binarySearch works on any of them. Many ids
 * appear in several arrays, and some arrays share long runs or even identical contents, yet each
 * field holds its own array object. Lengths run from zero up to 127 entries.
 */
package attrs;

// Attribute id arrays; framework ids (0x0101....) come before app ids (0x7f03....).

public final class AttrIds {

    /**
     * An int[] field is not a compile-time constant, so reading any field here triggers class
     * initialization, and that allocates every array in this class in declaration order, not just
     * the one asked for. The final modifier fixes only the reference: elements stay assignable,
     * and a write would be seen by every reader of this shared array. attrIdsA holds 9 app ids and
     * no framework ids. An entry's position is its only handle here, so inserting one shifts the
     * index of every entry after it.
     */
    public static final int[] attrIdsA = new int[] {
        0x7f030000,
        0x7f0300cb,
        0x7f0300cc,
        0x7f0300cd,
        0x7f030112,
        0x7f03019f,
        0x7f0302c6,
        0x7f030313,
        0x7f03037b
    };

    /**
     * Holds 29 app ids. Five of them, 0x7f03003d, 0x7f030044, 0x7f030184, 0x7f0302fc and
     * 0x7f030362, also occur in attrIdsF. F also holds 0x7f0300ae, which is absent here, so F is
     * not a subset of this array.
     */
    public static final int[] attrIdsB = new int[] {
        0x7f03003d,
        0x7f030044,
        0x7f030045,
        0x7f0300d7,
        0x7f0300d8,
        0x7f0300d9,
        0x7f0300da,
        0x7f0300db,
        0x7f0300dc,
        0x7f030102,
        0x7f030113,
        0x7f030114,
        0x7f030130,
        0x7f030184,
        0x7f03018b,
        0x7f030191,
        0x7f030192,
        0x7f030195,
        0x7f0301a1,
        0x7f0301b3,
        0x7f030220,
        0x7f030261,
        0x7f03028c,
        0x7f030293,
        0x7f030294,
        0x7f0302f9,
        0x7f0302fc,
        0x7f030358,
        0x7f030362
    };

    /**
     * Holds a single framework id. The same value is also the first entry of attrIdsUpperO and of
     * attrIdsS0, and it stays first there because it is the smallest value in each.
     */
    public static final int[] attrIdsC = new int[] {
        0x10100b3
    };

    /**
     * Holds a single framework id, which also appears in attrIdsZ, attrIdsUpperJ, attrIdsUpperK,
     * attrIdsUpperM and attrIdsUpperC1.
     */
    public static final int[] attrIdsD = new int[] {
        0x101013f
    };

    /**
     * A zero-length array. A loop over it runs no times, Arrays.binarySearch returns -(0)-1 = -1
     * for any key, and reading index 0 throws ArrayIndexOutOfBoundsException. It is a separate
     * object from attrIdsK0, attrIdsL0 and attrIdsM0, so == between any two of them is false,
     * while Arrays.equals reports them equal.
     */
    public static final int[] attrIdsE = new int[0];

    /**
     * Holds 6 app ids in sorted order. Arrays.binarySearch(attrIdsF, 0x7f030184) therefore returns
     * 3. An absent key that falls between entries, such as 0x7f030100, has insertion point 3 and
     * returns -(3)-1 = -4.
     */
    public static final int[] attrIdsF = new int[] {
        0x7f03003d,
        0x7f030044,
        0x7f0300ae,
        0x7f030184,
        0x7f0302fc,
        0x7f030362
    };

    public static final int[] attrIdsG = new int[] {
        0x7f030143,
        0x7f0301a7
    };

    /**
     * Holds 8 entries: one framework id at index 0, so the 7 app ids sit at indices 1 to 7.
     */
    public static final int[] attrIdsH = new int[] {
        0x10100f2,
        0x7f030073,
        0x7f030074,
        0x7f030215,
        0x7f030216,
        0x7f03025d,
        0x7f0302d5,
        0x7f0302d7
    };

    /**
     * Holds six framework ids and no app ids. attrIdsO1 holds exactly the same six values in the
     * same order, but it is a different object, so a write to one array does not reach the other.
     */
    public static final int[] attrIdsI = new int[] {
        0x101011c,
        0x1010194,
        0x1010195,
        0x1010196,
        0x101030c,
        0x101030d
    };

    /**
     * A framework-only pair. Its second value, 0x1010199, is also the first entry of attrIdsK and
     * the only entry of attrIdsP1.
     */
    public static final int[] attrIdsJ = new int[] {
        0x10100d0,
        0x1010199
    };

    /**
     * Holds four framework ids, rising from 0x1010199 to 0x101044b, and no app ids.
     */
    public static final int[] attrIdsK = new int[] {
        0x1010199,
        0x1010449,
        0x101044a,
        0x101044b
    };

    /**
     * Holds 8 entries: 3 framework ids, then 5 app ids, with the split between index 2 (0x1010540)
     * and index 3 (0x7f030130). Any 0x0101 value sorts before any 0x7f03 value because both are
     * positive ints with the top bit clear, so signed comparison and hex order agree.
     */
    public static final int[] attrIdsL = new int[] {
        0x10100d4,
        0x101048f,
        0x1010540,
        0x7f030130,
        0x7f030144,
        0x7f03020b,
        0x7f03020c,
        0x7f0302f3
    };

    /**
     * Holds 4 app ids. The value 0x7f0302ef is skipped between 0x7f0302ee and 0x7f0302f0, so an id
     * here cannot be worked out from its index by adding a fixed offset.
     */
    public static final int[] attrIdsM = new int[] {
        0x7f0302ed,
        0x7f0302ee,
        0x7f0302f0,
        0x7f0302f1
    };

    public static final int[] attrIdsN = new int[] {
        0x7f030209,
        0x7f03020a
    };

    /**
     * Holds 4 entries: a framework id at index 0, then 3 app ids.
     */
    public static final int[] attrIdsO = new int[] {
        0x1010119,
        0x7f0302e4,
        0x7f030356,
        0x7f030357
    };

    /**
     * Has the same shape as attrIdsO: one framework id at index 0, followed by 3 app ids.
     */
    public static final int[] attrIdsP = new int[] {
        0x1010142,
        0x7f030352,
        0x7f030353,
        0x7f030354
    };

    /**
     * Holds 7 framework ids and none from the app range. Its first value, 0x1010034, also opens
     * attrIdsR, attrIdsUpperA, attrIdsUpperH0, attrIdsUpperA1 and attrIdsUpperC1.
     */
    public static final int[] attrIdsQ = new int[] {
        0x1010034,
        0x101016d,
        0x101016e,
        0x101016f,
        0x1010170,
        0x1010392,
        0x1010393
    };

    /**
     * Holds 21 entries: one framework id, then 20 app ids. All five values of attrIdsUpperR occur
     * here, interleaved with 0x7f030121, 0x7f030125 and 0x7f030127, which UpperR lacks. The values
     * 0x7f030171, 0x7f03017a, 0x7f030326 and 0x7f030342 also close attrIdsW1, though here
     * 0x7f0301c9 and 0x7f03020e sit between them.
     */
    public static final int[] attrIdsR = new int[] {
        0x1010034,
        0x7f030037,
        0x7f030038,
        0x7f030039,
        0x7f03003a,
        0x7f03003b,
        0x7f030120,
        0x7f030121,
        0x7f030122,
        0x7f030123,
        0x7f030125,
        0x7f030126,
        0x7f030127,
        0x7f030128,
        0x7f03015b,
        0x7f030171,
        0x7f03017a,
        0x7f0301c9,
        0x7f03020e,
        0x7f030326,
        0x7f030342
    };

    /**
     * The largest array, with 127 entries: 2 framework ids at indices 0 and 1, then 125 app ids.
     * The app run has gaps. For example, 0x7f03000e is skipped between 0x7f03000d and 0x7f03000f,
     * and 0x7f030022 to 0x7f030024 are skipped after 0x7f030021, so an index is not an id minus a
     * fixed base.
     */
    public static final int[] attrIdsS = new int[] {
        0x1010057,
        0x10100ae,
        0x7f030001,
        0x7f030002,
        0x7f030003,
        0x7f030004,
        0x7f030005,
        0x7f030006,
        0x7f030007,
        0x7f030008,
        0x7f030009,
        0x7f03000a,
        0x7f03000b,
        0x7f03000c,
        0x7f03000d,
        0x7f03000f,
        0x7f030010,
        0x7f030011,
        0x7f030012,
        0x7f030013,
        0x7f030014,
        0x7f030015,
        0x7f030016,
        0x7f030017,
        0x7f030018,
        0x7f030019,
        0x7f03001a,
        0x7f03001b,
        0x7f03001c,
        0x7f03001d,
        0x7f03001e,
        0x7f03001f,
        0x7f030020,
        0x7f030021,
        0x7f030025,
        0x7f030026,
        0x7f030027,
        0x7f030028,
        0x7f030029,
        0x7f030036,
        0x7f03005b,
        0x7f03006c,
        0x7f03006d,
        0x7f03006e,
        0x7f03006f,
        0x7f030070,
        0x7f030075,
        0x7f030076,
        0x7f030082,
        0x7f03008b,
        0x7f0300b6,
        0x7f0300b7,
        0x7f0300b8,
        0x7f0300b9,
        0x7f0300ba,
        0x7f0300bb,
        0x7f0300bc,
        0x7f0300c3,
        0x7f0300c4,
        0x7f0300ca,
        0x7f0300e6,
        0x7f03010f,
        0x7f030110,
        0x7f030111,
        0x7f030115,
        0x7f030117,
        0x7f03012a,
        0x7f03012b,
        0x7f03012d,
        0x7f03012e,
        0x7f03012f,
        0x7f030191,
        0x7f03019e,
        0x7f030211,
        0x7f030212,
        0x7f030213,
        0x7f030214,
        0x7f030217,
        0x7f030218,
        0x7f030219,
        0x7f03021a,
        0x7f03021b,
        0x7f03021c,
        0x7f03021d,
        0x7f03021e,
        0x7f03021f,
        0x7f030276,
        0x7f030277,
        0x7f030278,
        0x7f03028b,
        0x7f03028d,
        0x7f030297,
        0x7f030299,
        0x7f03029a,
        0x7f03029b,
        0x7f0302c2,
        0x7f0302c3,
        0x7f0302c4,
        0x7f0302c5,
        0x7f0302e1,
        0x7f0302e2,
        0x7f030304,
        0x7f030331,
        0x7f030333,
        0x7f030334,
        0x7f030335,
        0x7f030337,
        0x7f030338,
        0x7f030339,
        0x7f03033a,
        0x7f03033d,
        0x7f03033e,
        0x7f030364,
        0x7f030365,
        0x7f030366,
        0x7f030367,
        0x7f030384,
        0x7f03038d,
        0x7f03038e,
        0x7f03038f,
        0x7f030390,
        0x7f030391,
        0x7f030392,
        0x7f030393,
        0x7f030394,
        0x7f030395,
        0x7f030396
    };

    /**
     * Holds 7 app ids, spread widely from 0x7f03003e to 0x7f030383.
     */
    public static final int[] attrIdsT = new int[] {
        0x7f03003e,
        0x7f030048,
        0x7f03004a,
        0x7f030193,
        0x7f030241,
        0x7f030265,
        0x7f030383
    };

    /**
     * Holds 9 entries: one framework id at index 0, then 8 app ids.
     */
    public static final int[] attrIdsU = new int[] {
        0x1010139,
        0x7f030189,
        0x7f0301a2,
        0x7f03024a,
        0x7f0302ce,
        0x7f0302d0,
        0x7f03036e,
        0x7f030371,
        0x7f030373
    };

    /**
     * Holds 11 app ids. Its last three, 0x7f030270, 0x7f030272 and 0x7f030273, are exactly the
     * contents of attrIdsH0, in the same order.
     */
    public static final int[] attrIdsV = new int[] {
        0x7f030046,
        0x7f030130,
        0x7f03014f,
        0x7f030150,
        0x7f030151,
        0x7f030152,
        0x7f030153,
        0x7f03018c,
        0x7f030270,
        0x7f030272,
        0x7f030273
    };

    /**
     * Holds 12 app ids. The first two, 0x7f030046 and 0x7f030130, also open attrIdsV. The value
     * 0x7f030046 recurs in attrIdsX, attrIdsUpperV, attrIdsY0, attrIdsL1, attrIdsUpperC1 and
     * attrIdsUpperH1 as well.
     */
    public static final int[] attrIdsW = new int[] {
        0x7f030046,
        0x7f030130,
        0x7f0301ab,
        0x7f0301ae,
        0x7f0301b0,
        0x7f0301b1,
        0x7f0301b4,
        0x7f0301c0,
        0x7f0301c1,
        0x7f0301c2,
        0x7f0301c8,
        0x7f030248
    };

    /**
     * Holds 13 entries: one framework id, then 12 app ids. It ends with 0x7f0302c9 and 0x7f0302cc,
     * the pair that makes up all of attrIdsUpperF0.
     */
    public static final int[] attrIdsX = new int[] {
        0x1010440,
        0x7f030046,
        0x7f030051,
        0x7f030052,
        0x7f030053,
        0x7f030054,
        0x7f030055,
        0x7f030057,
        0x7f030058,
        0x7f030059,
        0x7f03017f,
        0x7f0302c9,
        0x7f0302cc
    };

    public static final int[] attrIdsY = new int[] {
        0x7f03002a
    };

    /**
     * Holds 13 entries: 2 framework ids, then 11 app ids. Its app values 0x7f0300dd, 0x7f0300de,
     * 0x7f0300e0, 0x7f0300e1 and 0x7f0300e3 are a subset of the unbroken run 0x7f0300dd to
     * 0x7f0300e3 that opens attrIdsI1.
     */
    public static final int[] attrIdsZ = new int[] {
        0x101013f,
        0x1010140,
        0x7f030079,
        0x7f03007a,
        0x7f03007b,
        0x7f03007d,
        0x7f03007e,
        0x7f03007f,
        0x7f0300dd,
        0x7f0300de,
        0x7f0300e0,
        0x7f0300e1,
        0x7f0300e3
    };

    /**
     * Holds 42 entries: 7 framework ids at indices 0 to 6, then 35 app ids from index 7 onward.
     */
    public static final int[] attrIdsUpperA = new int[] {
        0x1010034,
        0x1010095,
        0x1010098,
        0x10100ab,
        0x101011f,
        0x101014f,
        0x10101e5,
        0x7f030085,
        0x7f030086,
        0x7f030089,
        0x7f03008a,
        0x7f03008c,
        0x7f03008d,
        0x7f03008e,
        0x7f030090,
        0x7f030091,
        0x7f030092,
        0x7f030093,
        0x7f030094,
        0x7f030095,
        0x7f030096,
        0x7f03009b,
        0x7f03009c,
        0x7f03009d,
        0x7f03009f,
        0x7f0300a7,
        0x7f0300a8,
        0x7f0300a9,
        0x7f0300aa,
        0x7f0300ab,
        0x7f0300ac,
        0x7f0300ad,
        0x7f03013b,
        0x7f03018a,
        0x7f030196,
        0x7f03019a,
        0x7f0302b9,
        0x7f0302c9,
        0x7f0302cc,
        0x7f0302d2,
        0x7f03033f,
        0x7f030343
    };

    /**
     * Holds 7 app ids. attrIdsZ0 repeats 0x7f0302c7 and 0x7f0302d9 from here, alongside
     * 0x7f030083.
     */
    public static final int[] attrIdsUpperB = new int[] {
        0x7f030084,
        0x7f030097,
        0x7f030098,
        0x7f030099,
        0x7f0302c7,
        0x7f0302d8,
        0x7f0302d9
    };

    public static final int[] attrIdsUpperC = new int[] {
        0x7f0301a3,
        0x7f0301a5,
        0x7f0301a6
    };

    public static final int[] attrIdsUpperD = new int[] {
        0x7f0300a3,
        0x7f0300a6
    };

    /**
     * Holds 3 app ids. The middle value, 0x7f030239, is the only entry of attrIdsUpperZ0.
     */
    public static final int[] attrIdsUpperE = new int[] {
        0x7f0300a4,
        0x7f030239,
        0x7f0302c8
    };

    /**
     * Holds 17 app ids. It ends with 0x7f030358, 0x7f030359 and 0x7f030363, and 0x7f030358 also
     * appears in attrIdsB and attrIdsUpperB1.
     */
    public static final int[] attrIdsUpperF = new int[] {
        0x7f0300b2,
        0x7f0300b3,
        0x7f0300e4,
        0x7f030146,
        0x7f030147,
        0x7f030148,
        0x7f030149,
        0x7f03014a,
        0x7f03014b,
        0x7f03014c,
        0x7f030244,
        0x7f0302bd,
        0x7f0302bf,
        0x7f0302f4,
        0x7f030358,
        0x7f030359,
        0x7f030363
    };

    public static final int[] attrIdsUpperG = new int[] {
        0x7f0301d1,
        0x7f0301d2
    };

    /**
     * Holds 3 entries: 2 framework ids, then one app id. Its first value, 0x10101a5, also opens
     * attrIdsE0.
     */
    public static final int[] attrIdsUpperH = new int[] {
        0x10101a5,
        0x101031f,
        0x7f03002b
    };

    /**
     * Holds one framework id at index 0, then 3 app ids.
     */
    public static final int[] attrIdsUpperI = new int[] {
        0x1010107,
        0x7f030071,
        0x7f030077,
        0x7f030078
    };

    /**
     * Holds 110 entries: 27 framework ids from 0x10100c4 to 0x1010440, then 83 app ids.
     * attrIdsUpperM has the same app count but differs: it adds 0x7f03010e and drops the final
     * 0x7f030385, and its two extra framework ids bring it to 112. An id meant for both arrays has
     * to be added to each.
     */
    public static final int[] attrIdsUpperJ = new int[] {
        0x10100c4,
        0x10100d0,
        0x10100dc,
        0x10100f4,
        0x10100f5,
        0x10100f7,
        0x10100f8,
        0x10100f9,
        0x10100fa,
        0x101011f,
        0x1010120,
        0x101013f,
        0x1010140,
        0x101031f,
        0x1010320,
        0x1010321,
        0x1010322,
        0x1010323,
        0x1010324,
        0x1010325,
        0x1010326,
        0x1010327,
        0x1010328,
        0x10103b5,
        0x10103b6,
        0x10103fa,
        0x1010440,
        0x7f03002e,
        0x7f03004c,
        0x7f03004d,
        0x7f03004e,
        0x7f030081,
        0x7f0300d2,
        0x7f0300d3,
        0x7f03011d,
        0x7f03015d,
        0x7f03015e,
        0x7f03015f,
        0x7f030160,
        0x7f030161,
        0x7f030162,
        0x7f030163,
        0x7f030164,
        0x7f030165,
        0x7f030166,
        0x7f030167,
        0x7f030168,
        0x7f030169,
        0x7f03016b,
        0x7f03016c,
        0x7f03016d,
        0x7f03016e,
        0x7f03016f,
        0x7f0301d3,
        0x7f0301d4,
        0x7f0301d5,
        0x7f0301d6,
        0x7f0301d7,
        0x7f0301d8,
        0x7f0301d9,
        0x7f0301da,
        0x7f0301db,
        0x7f0301dc,
        0x7f0301dd,
        0x7f0301de,
        0x7f0301df,
        0x7f0301e0,
        0x7f0301e1,
        0x7f0301e2,
        0x7f0301e3,
        0x7f0301e4,
        0x7f0301e5,
        0x7f0301e6,
        0x7f0301e7,
        0x7f0301e8,
        0x7f0301e9,
        0x7f0301ea,
        0x7f0301eb,
        0x7f0301ec,
        0x7f0301ed,
        0x7f0301ee,
        0x7f0301ef,
        0x7f0301f0,
        0x7f0301f1,
        0x7f0301f2,
        0x7f0301f3,
        0x7f0301f4,
        0x7f0301f5,
        0x7f0301f6,
        0x7f0301f7,
        0x7f0301f8,
        0x7f0301f9,
        0x7f0301fa,
        0x7f0301fb,
        0x7f0301fc,
        0x7f0301fe,
        0x7f0301ff,
        0x7f030200,
        0x7f030201,
        0x7f030202,
        0x7f030203,
        0x7f030204,
        0x7f030205,
        0x7f030257,
        0x7f030258,
        0x7f03027e,
        0x7f030285,
        0x7f030377,
        0x7f030379,
        0x7f030385
    };

    /**
     * Holds 91 entries: 14 framework ids, then 77 app ids. Unlike attrIdsUpperJ, it holds
     * 0x10100d5 through 0x10100d9 and 0x10103b3/0x10103b4 rather than 0x10103b5/0x10103b6. It ends
     * at 0x7f030208 rather than 0x7f030385.
     */
    public static final int[] attrIdsUpperK = new int[] {
        0x10100c4,
        0x10100d5,
        0x10100d6,
        0x10100d7,
        0x10100d8,
        0x10100d9,
        0x10100dc,
        0x101011f,
        0x1010120,
        0x101013f,
        0x1010140,
        0x10103b3,
        0x10103b4,
        0x1010440,
        0x7f03004c,
        0x7f03004d,
        0x7f03004e,
        0x7f030081,
        0x7f0300cf,
        0x7f0300d2,
        0x7f0300d3,
        0x7f03015d,
        0x7f03015e,
        0x7f03015f,
        0x7f030160,
        0x7f030161,
        0x7f030162,
        0x7f030163,
        0x7f030164,
        0x7f030165,
        0x7f030166,
        0x7f030167,
        0x7f030168,
        0x7f030169,
        0x7f03016b,
        0x7f03016c,
        0x7f03016d,
        0x7f03016e,
        0x7f03016f,
        0x7f0301cb,
        0x7f0301d3,
        0x7f0301d4,
        0x7f0301d5,
        0x7f0301d6,
        0x7f0301d7,
        0x7f0301d8,
        0x7f0301d9,
        0x7f0301da,
        0x7f0301db,
        0x7f0301dc,
        0x7f0301dd,
        0x7f0301de,
        0x7f0301df,
        0x7f0301e0,
        0x7f0301e1,
        0x7f0301e2,
        0x7f0301e3,
        0x7f0301e4,
        0x7f0301e5,
        0x7f0301e6,
        0x7f0301e7,
        0x7f0301e8,
        0x7f0301e9,
        0x7f0301ea,
        0x7f0301eb,
        0x7f0301ec,
        0x7f0301ed,
        0x7f0301ee,
        0x7f0301ef,
        0x7f0301f0,
        0x7f0301f1,
        0x7f0301f2,
        0x7f0301f3,
        0x7f0301f4,
        0x7f0301f5,
        0x7f0301f6,
        0x7f0301f7,
        0x7f0301f8,
        0x7f0301f9,
        0x7f0301fa,
        0x7f0301fb,
        0x7f0301fc,
        0x7f0301fe,
        0x7f0301ff,
        0x7f030200,
        0x7f030201,
        0x7f030202,
        0x7f030203,
        0x7f030204,
        0x7f030205,
        0x7f030208
    };

    public static final int[] attrIdsUpperL = new int[] {
        0x7f0300d5,
        0x7f030289
    };

    /**
     * Holds 112 entries: 29 framework ids, then 83 app ids. Ascending order fixes where any new id
     * must go. For example, 0x10101b5 and 0x10101b6 can only sit between 0x1010140 and 0x101031f.
     */
    public static final int[] attrIdsUpperM = new int[] {
        0x10100c4,
        0x10100d0,
        0x10100dc,
        0x10100f4,
        0x10100f5,
        0x10100f7,
        0x10100f8,
        0x10100f9,
        0x10100fa,
        0x101011f,
        0x1010120,
        0x101013f,
        0x1010140,
        0x10101b5,
        0x10101b6,
        0x101031f,
        0x1010320,
        0x1010321,
        0x1010322,
        0x1010323,
        0x1010324,
        0x1010325,
        0x1010326,
        0x1010327,
        0x1010328,
        0x10103b5,
        0x10103b6,
        0x10103fa,
        0x1010440,
        0x7f03002e,
        0x7f03004c,
        0x7f03004d,
        0x7f03004e,
        0x7f030081,
        0x7f0300d2,
        0x7f0300d3,
        0x7f03010e,
        0x7f03011d,
        0x7f03015d,
        0x7f03015e,
        0x7f03015f,
        0x7f030160,
        0x7f030161,
        0x7f030162,
        0x7f030163,
        0x7f030164,
        0x7f030165,
        0x7f030166,
        0x7f030167,
        0x7f030168,
        0x7f030169,
        0x7f03016b,
        0x7f03016c,
        0x7f03016d,
        0x7f03016e,
        0x7f03016f,
        0x7f0301d3,
        0x7f0301d4,
        0x7f0301d5,
        0x7f0301d6,
        0x7f0301d7,
        0x7f0301d8,
        0x7f0301d9,
        0x7f0301da,
        0x7f0301db,
        0x7f0301dc,
        0x7f0301dd,
        0x7f0301de,
        0x7f0301df,
        0x7f0301e0,
        0x7f0301e1,
        0x7f0301e2,
        0x7f0301e3,
        0x7f0301e4,
        0x7f0301e5,
        0x7f0301e6,
        0x7f0301e7,
        0x7f0301e8,
        0x7f0301e9,
        0x7f0301ea,
        0x7f0301eb,
        0x7f0301ec,
        0x7f0301ed,
        0x7f0301ee,
        0x7f0301ef,
        0x7f0301f0,
        0x7f0301f1,
        0x7f0301f2,
        0x7f0301f3,
        0x7f0301f4,
        0x7f0301f5,
        0x7f0301f6,
        0x7f0301f7,
        0x7f0301f8,
        0x7f0301f9,
        0x7f0301fa,
        0x7f0301fb,
        0x7f0301fc,
        0x7f0301fe,
        0x7f0301ff,
        0x7f030200,
        0x7f030201,
        0x7f030202,
        0x7f030203,
        0x7f030204,
        0x7f030205,
        0x7f030257,
        0x7f030258,
        0x7f03027e,
        0x7f030285,
        0x7f030377,
        0x7f030379
    };

    public static final int[] attrIdsUpperN = new int[] {
        0x7f0301c5,
        0x7f0302f2
    };

    /**
     * Holds 7 entries: one framework id, then 6 app ids.
     */
    public static final int[] attrIdsUpperO = new int[] {
        0x10100b3,
        0x7f0301ce,
        0x7f0301cf,
        0x7f0301d0,
        0x7f0301fd,
        0x7f030206,
        0x7f030207
    };

    /**
     * Holds 9 app ids. 0x7f030102 is skipped between 0x7f030101 and 0x7f030103, and that value
     * appears in attrIdsB.
     */
    public static final int[] attrIdsUpperP = new int[] {
        0x7f030035,
        0x7f0300fc,
        0x7f0300fd,
        0x7f0300fe,
        0x7f0300ff,
        0x7f030100,
        0x7f030101,
        0x7f030103,
        0x7f030104
    };

    public static final int[] attrIdsUpperQ = new int[] {
        0x7f03011b,
        0x7f03011c,
        0x7f03011e,
        0x7f03011f
    };

    /**
     * Holds 5 app ids, each of which also occurs in attrIdsR.
     */
    public static final int[] attrIdsUpperR = new int[] {
        0x7f030120,
        0x7f030122,
        0x7f030123,
        0x7f030126,
        0x7f030128
    };

    /**
     * Holds 8 app ids, from 0x7f030033 to 0x7f030346.
     */
    public static final int[] attrIdsUpperS = new int[] {
        0x7f030033,
        0x7f030034,
        0x7f03004b,
        0x7f0300b5,
        0x7f030124,
        0x7f03017e,
        0x7f0302e0,
        0x7f030346
    };

    public static final int[] attrIdsUpperT = new int[] {
        0x7f0300b1,
        0x7f030130,
        0x7f03014d,
        0x7f03018a,
        0x7f0302d2,
        0x7f0302d6
    };

    /**
     * Holds 2 app ids. The first, 0x7f03004f, alone makes up attrIdsUpperW.
     */
    public static final int[] attrIdsUpperU = new int[] {
        0x7f03004f,
        0x7f030050
    };

    /**
     * Holds 17 entries: one framework id at index 0, then 16 app ids. 0x7f03018a and 0x7f0302d2
     * also appear in attrIdsUpperA and attrIdsUpperT.
     */
    public static final int[] attrIdsUpperV = new int[] {
        0x101000e,
        0x7f030046,
        0x7f030047,
        0x7f03005a,
        0x7f030130,
        0x7f03013b,
        0x7f030154,
        0x7f030155,
        0x7f03018a,
        0x7f030194,
        0x7f030243,
        0x7f030292,
        0x7f0302b9,
        0x7f0302c9,
        0x7f0302cc,
        0x7f0302d2,
        0x7f030380
    };

    public static final int[] attrIdsUpperW = new int[] {
        0x7f03004f
    };

    public static final int[] attrIdsUpperX = new int[] {
        0x7f0301bc,
        0x7f03020f
    };

    /**
     * Holds 7 consecutive app ids, so index i holds 0x7f030172 + i. For example, index 4 holds
     * 0x7f030176.
     */
    public static final int[] attrIdsUpperY = new int[] {
        0x7f030172,
        0x7f030173,
        0x7f030174,
        0x7f030175,
        0x7f030176,
        0x7f030177,
        0x7f030178
    };

    /**
     * Holds 10 entries: 5 framework ids, then 5 app ids.
     */
    public static final int[] attrIdsUpperZ = new int[] {
        0x1010532,
        0x1010533,
        0x101053f,
        0x101056f,
        0x1010570,
        0x7f030170,
        0x7f030179,
        0x7f03017a,
        0x7f03017b,
        0x7f03037f
    };

    public static final int[] attrIdsA0 = new int[] {
        0x1010109,
        0x1010200,
        0x7f03017c
    };

    /**
     * Holds 3 framework ids. attrIdsC0 is this array without its middle entry, 0x10100d0.
     */
    public static final int[] attrIdsB0 = new int[] {
        0x1010003,
        0x10100d0,
        0x10100d1
    };

    public static final int[] attrIdsC0 = new int[] {
        0x1010003,
        0x10100d1
    };

    /**
     * Holds 12 framework ids and no app ids.
     */
    public static final int[] attrIdsD0 = new int[] {
        0x101019d,
        0x101019e,
        0x10101a1,
        0x10101a2,
        0x10101a3,
        0x10101a4,
        0x1010201,
        0x101020b,
        0x1010510,
        0x1010511,
        0x1010512,
        0x1010513
    };

    public static final int[] attrIdsE0 = new int[] {
        0x10101a5,
        0x1010514
    };

    /**
     * Holds 10 consecutive app ids, so index i holds 0x7f03029e + i. Index 9, for example, holds
     * 0x7f0302a7.
     */
    public static final int[] attrIdsF0 = new int[] {
        0x7f03029e,
        0x7f03029f,
        0x7f0302a0,
        0x7f0302a1,
        0x7f0302a2,
        0x7f0302a3,
        0x7f0302a4,
        0x7f0302a5,
        0x7f0302a6,
        0x7f0302a7
    };

    public static final int[] attrIdsG0 = new int[] {
        0x7f03002d,
        0x7f03006b,
        0x7f0300e5,
        0x7f0300f9,
        0x7f03026e,
        0x7f0302ba,
        0x7f0302bb,
        0x7f0302bc,
        0x7f030387
    };

    public static final int[] attrIdsH0 = new int[] {
        0x7f030270,
        0x7f030272,
        0x7f030273
    };

    /**
     * Holds 18 entries: 12 framework ids, from 0x101031f to 0x1010440, then 6 app ids.
     */
    public static final int[] attrIdsI0 = new int[] {
        0x101031f,
        0x1010320,
        0x1010321,
        0x1010322,
        0x1010323,
        0x1010324,
        0x1010325,
        0x1010326,
        0x1010327,
        0x1010328,
        0x10103fa,
        0x1010440,
        0x7f0300fb,
        0x7f03017d,
        0x7f030257,
        0x7f030259,
        0x7f030377,
        0x7f030379
    };

    /**
     * Holds 20 entries: 10 framework ids, then 10 app ids. attrIdsO0 has the same length and the
     * same first 16 values. It ends with 0x7f030388 to 0x7f03038b, whereas this array ends with
     * 0x7f030389 to 0x7f03038c, so entries 16 to 19 differ.
     */
    public static final int[] attrIdsJ0 = new int[] {
        0x101031f,
        0x1010322,
        0x1010323,
        0x1010324,
        0x1010325,
        0x1010326,
        0x1010327,
        0x1010328,
        0x10103fa,
        0x1010440,
        0x7f0300fb,
        0x7f03017d,
        0x7f030257,
        0x7f030259,
        0x7f030377,
        0x7f030379,
        0x7f030389,
        0x7f03038a,
        0x7f03038b,
        0x7f03038c
    };

    /**
     * The first of three empty arrays in a row. Each of them behaves like attrIdsE on loops,
     * searches and indexing.
     */
    public static final int[] attrIdsK0 = new int[0];

    public static final int[] attrIdsL0 = new int[0];

    public static final int[] attrIdsM0 = new int[0];

    /**
     * Holds 12 app ids from 0x7f0300fb to 0x7f030377.
     */
    public static final int[] attrIdsN0 = new int[] {
        0x7f0300fb,
        0x7f03011d,
        0x7f03017d,
        0x7f0301c3,
        0x7f030259,
        0x7f03027e,
        0x7f030280,
        0x7f030281,
        0x7f030282,
        0x7f030283,
        0x7f0302da,
        0x7f030377
    };

    public static final int[] attrIdsO0 = new int[] {
        0x101031f,
        0x1010322,
        0x1010323,
        0x1010324,
        0x1010325,
        0x1010326,
        0x1010327,
        0x1010328,
        0x10103fa,
        0x1010440,
        0x7f0300fb,
        0x7f03017d,
        0x7f030257,
        0x7f030259,
        0x7f030377,
        0x7f030379,
        0x7f030388,
        0x7f030389,
        0x7f03038a,
        0x7f03038b
    };

    /**
     * Holds 10 app ids. The last three, 0x7f03037c to 0x7f03037e, are consecutive.
     */
    public static final int[] attrIdsP0 = new int[] {
        0x7f03017d,
        0x7f030259,
        0x7f03025a,
        0x7f03025b,
        0x7f030267,
        0x7f030269,
        0x7f03026a,
        0x7f03037c,
        0x7f03037d,
        0x7f03037e
    };

    /**
     * Holds 68 entries: 9 framework ids, then 59 app ids. Its app run from 0x7f0301d3 to
     * 0x7f030205 skips 0x7f0301f2, which attrIdsUpperJ and attrIdsUpperM include, and also skips
     * 0x7f0301fd.
     */
    public static final int[] attrIdsQ0 = new int[] {
        0x10100c4,
        0x10100f4,
        0x10100f5,
        0x10100f7,
        0x10100f8,
        0x10100f9,
        0x10100fa,
        0x10103b5,
        0x10103b6,
        0x7f03004c,
        0x7f03004d,
        0x7f03004e,
        0x7f030081,
        0x7f0300d2,
        0x7f0300d3,
        0x7f0301d3,
        0x7f0301d4,
        0x7f0301d5,
        0x7f0301d6,
        0x7f0301d7,
        0x7f0301d8,
        0x7f0301d9,
        0x7f0301da,
        0x7f0301db,
        0x7f0301dc,
        0x7f0301dd,
        0x7f0301de,
        0x7f0301df,
        0x7f0301e0,
        0x7f0301e1,
        0x7f0301e2,
        0x7f0301e3,
        0x7f0301e4,
        0x7f0301e5,
        0x7f0301e6,
        0x7f0301e7,
        0x7f0301e8,
        0x7f0301e9,
        0x7f0301ea,
        0x7f0301eb,
        0x7f0301ec,
        0x7f0301ed,
        0x7f0301ee,
        0x7f0301ef,
        0x7f0301f0,
        0x7f0301f1,
        0x7f0301f3,
        0x7f0301f4,
        0x7f0301f5,
        0x7f0301f6,
        0x7f0301f7,
        0x7f0301f8,
        0x7f0301f9,
        0x7f0301fa,
        0x7f0301fb,
        0x7f0301fc,
        0x7f0301fe,
        0x7f0301ff,
        0x7f030200,
        0x7f030201,
        0x7f030202,
        0x7f030203,
        0x7f030204,
        0x7f030205,
        0x7f030242,
        0x7f030246,
        0x7f030249,
        0x7f03024d
    };

    /**
     * Holds 9 entries: 5 framework ids, then 4 app ids.
     */
    public static final int[] attrIdsR0 = new int[] {
        0x10100af,
        0x10100c4,
        0x1010126,
        0x1010127,
        0x1010128,
        0x7f030114,
        0x7f030116,
        0x7f030247,
        0x7f0302d1
    };

    public static final int[] attrIdsS0 = new int[] {
        0x10100b3,
        0x10100f4,
        0x10100f5,
        0x1010181
    };

    public static final int[] attrIdsT0 = new int[] {
        0x7f0301a0,
        0x7f0301a4
    };

    public static final int[] attrIdsU0 = new int[] {
        0x10102ac,
        0x10102ad
    };

    /**
     * Holds 4 consecutive app ids, so index i holds 0x7f03003f + i.
     */
    public static final int[] attrIdsV0 = new int[] {
        0x7f03003f,
        0x7f030040,
        0x7f030041,
        0x7f030042
    };

    /**
     * Holds 5 consecutive app ids, from 0x7f030222 at index 0 to 0x7f030226 at index 4.
     */
    public static final int[] attrIdsW0 = new int[] {
        0x7f030222,
        0x7f030223,
        0x7f030224,
        0x7f030225,
        0x7f030226
    };

    /**
     * Holds a single framework id, which also appears as the third entry of attrIdsG1.
     */
    public static final int[] attrIdsX0 = new int[] {
        0x1010220
    };

    /**
     * Holds 21 entries: 6 framework ids, then 15 app ids.
     */
    public static final int[] attrIdsY0 = new int[] {
        0x10100d4,
        0x10101b7,
        0x10101b8,
        0x10101b9,
        0x10101ba,
        0x10101e5,
        0x7f030046,
        0x7f030047,
        0x7f0300ed,
        0x7f030130,
        0x7f030195,
        0x7f030197,
        0x7f030198,
        0x7f030199,
        0x7f03019b,
        0x7f03019c,
        0x7f0302b9,
        0x7f0302c9,
        0x7f0302cc,
        0x7f0302f5,
        0x7f0302f6
    };

    public static final int[] attrIdsZ0 = new int[] {
        0x7f030083,
        0x7f0302c7,
        0x7f0302d9
    };

    public static final int[] attrIdsUpperA0 = new int[] {
        0x101020d,
        0x7f030105,
        0x7f030106,
        0x7f030107,
        0x7f030108,
        0x7f030264,
        0x7f030298,
        0x7f030397,
        0x7f030398,
        0x7f030399
    };

    /**
     * Holds 10 entries: the 4 framework ids 0x10101b7 to 0x10101ba, also found in attrIdsY0, then
     * 6 app ids.
     */
    public static final int[] attrIdsUpperB0 = new int[] {
        0x10101b7,
        0x10101b8,
        0x10101b9,
        0x10101ba,
        0x7f0301ac,
        0x7f0301b5,
        0x7f0301b6,
        0x7f0301bd,
        0x7f0301be,
        0x7f0301c2
    };

    /**
     * Holds 12 entries: one framework id, then 11 app ids. It ends with 0x7f0302f5 and 0x7f0302f6,
     * as do attrIdsY0 and attrIdsI1.
     */
    public static final int[] attrIdsUpperC0 = new int[] {
        0x10101e5,
        0x7f03007c,
        0x7f030085,
        0x7f030087,
        0x7f030088,
        0x7f030089,
        0x7f0302b9,
        0x7f0302c9,
        0x7f0302cc,
        0x7f0302ef,
        0x7f0302f5,
        0x7f0302f6
    };

    /**
     * Its contents are identical to attrIdsUpperE0, but the two are distinct objects, so == is
     * false between them while Arrays.equals is true.
     */
    public static final int[] attrIdsUpperD0 = new int[] {
        0x7f030077,
        0x7f030381
    };

    public static final int[] attrIdsUpperE0 = new int[] {
        0x7f030077,
        0x7f030381
    };

    public static final int[] attrIdsUpperF0 = new int[] {
        0x7f0302c9,
        0x7f0302cc
    };

    /**
     * Differs from attrIdsUpperH0 only at index 0 (0x10104b6 here, 0x1010034 there); indices 1 and
     * 2 match.
     */
    public static final int[] attrIdsUpperG0 = new int[] {
        0x10104b6,
        0x101057f,
        0x7f03020e
    };

    public static final int[] attrIdsUpperH0 = new int[] {
        0x1010034,
        0x101057f,
        0x7f03020e
    };

    public static final int[] attrIdsUpperI0 = new int[] {
        0x7f0300a5,
        0x7f0301c4
    };

    public static final int[] attrIdsUpperJ0 = new int[] {
        0x7f030260
    };

    /**
     * Holds 6 framework ids and no app ids. Five of them also appear in attrIdsUpperL0, which
     * lacks 0x10101e0.
     */
    public static final int[] attrIdsUpperK0 = new int[] {
        0x101000e,
        0x10100d0,
        0x1010194,
        0x10101de,
        0x10101df,
        0x10101e0
    };

    /**
     * Holds 23 entries: 13 framework ids at indices 0 to 12, then 10 app ids.
     */
    public static final int[] attrIdsUpperL0 = new int[] {
        0x1010002,
        0x101000e,
        0x10100d0,
        0x1010106,
        0x1010194,
        0x10101de,
        0x10101df,
        0x10101e1,
        0x10101e2,
        0x10101e3,
        0x10101e4,
        0x10101e5,
        0x101026f,
        0x7f03000e,
        0x7f030022,
        0x7f030024,
        0x7f03002c,
        0x7f0300d6,
        0x7f03019b,
        0x7f03019c,
        0x7f030266,
        0x7f0302cf,
        0x7f030369
    };

    /**
     * Holds 9 entries: 7 framework ids, then 2 app ids.
     */
    public static final int[] attrIdsUpperM0 = new int[] {
        0x10100ae,
        0x101012c,
        0x101012d,
        0x101012e,
        0x101012f,
        0x1010130,
        0x1010131,
        0x7f030291,
        0x7f0302f7
    };

    /**
     * Holds 6 consecutive app ids, so index i holds 0x7f03024e + i.
     */
    public static final int[] attrIdsUpperN0 = new int[] {
        0x7f03024e,
        0x7f03024f,
        0x7f030250,
        0x7f030251,
        0x7f030252,
        0x7f030253
    };

    public static final int[] attrIdsUpperO0 = new int[] {
        0x7f03002e,
        0x7f03011d,
        0x7f030256,
        0x7f030258,
        0x7f03027e,
        0x7f030377
    };

    public static final int[] attrIdsUpperP0 = new int[] {
        0x7f030268,
        0x7f03026b
    };

    public static final int[] attrIdsUpperQ0 = new int[] {
        0x7f030031,
        0x7f0300fa,
        0x7f0301cb,
        0x7f030254,
        0x7f030257,
        0x7f0302d3
    };

    public static final int[] attrIdsUpperR0 = new int[] {
        0x7f030109,
        0x7f0301cc
    };

    public static final int[] attrIdsUpperS0 = new int[] {
        0x7f030323,
        0x7f030324,
        0x7f030325
    };

    /**
     * Holds 23 entries: 3 framework ids, then 20 app ids. Several of them, such as 0x7f0301ab,
     * 0x7f0301b0, 0x7f0301b1 and 0x7f0301c2, also occur in attrIdsW.
     */
    public static final int[] attrIdsUpperT0 = new int[] {
        0x10100d4,
        0x10100dd,
        0x101011f,
        0x7f030130,
        0x7f030183,
        0x7f0301ab,
        0x7f0301ad,
        0x7f0301af,
        0x7f0301b0,
        0x7f0301b1,
        0x7f0301b2,
        0x7f0301b5,
        0x7f0301b6,
        0x7f0301b7,
        0x7f0301b8,
        0x7f0301b9,
        0x7f0301ba,
        0x7f0301bb,
        0x7f0301bf,
        0x7f0301c2,
        0x7f030248,
        0x7f0302c9,
        0x7f0302cc
    };

    public static final int[] attrIdsUpperU0 = new int[] {
        0x7f0300a2,
        0x7f030322
    };

    /**
     * Holds 12 app ids. The last three, 0x7f03036a to 0x7f03036c, are consecutive.
     */
    public static final int[] attrIdsUpperV0 = new int[] {
        0x7f030118,
        0x7f030119,
        0x7f03011a,
        0x7f03020d,
        0x7f03023e,
        0x7f030245,
        0x7f03025c,
        0x7f030263,
        0x7f03026c,
        0x7f03036a,
        0x7f03036b,
        0x7f03036c
    };

    public static final int[] attrIdsUpperW0 = new int[] {
        0x1010176,
        0x10102c9,
        0x7f03026d
    };

    public static final int[] attrIdsUpperX0 = new int[] {
        0x7f0302ec
    };

    public static final int[] attrIdsUpperY0 = new int[] {
        0x10100dc,
        0x101031f,
        0x7f0301f2,
        0x7f030257,
        0x7f030385
    };

    public static final int[] attrIdsUpperZ0 = new int[] {
        0x7f030239
    };

    public static final int[] attrIdsA1 = new int[] {
        0x7f03024b,
        0x7f030382
    };

    public static final int[] attrIdsB1 = new int[] {
        0x7f03026f,
        0x7f030275
    };

    /**
     * Holds 12 entries: 3 framework ids, then 9 app ids, including the consecutive run 0x7f030156
     * to 0x7f03015a.
     */
    public static final int[] attrIdsC1 = new int[] {
        0x10100c4,
        0x10100eb,
        0x10100f1,
        0x7f030156,
        0x7f030157,
        0x7f030158,
        0x7f030159,
        0x7f03015a,
        0x7f0301cd,
        0x7f0302b8,
        0x7f0302df,
        0x7f0302e5
    };

    /**
     * Holds 9 app ids. It jumps from 0x7f03029d to 0x7f0302a8, and the skipped values 0x7f03029e
     * to 0x7f0302a7 are exactly the contents of attrIdsF0.
     */
    public static final int[] attrIdsD1 = new int[] {
        0x7f03029c,
        0x7f03029d,
        0x7f0302a8,
        0x7f0302a9,
        0x7f0302aa,
        0x7f0302ab,
        0x7f0302ac,
        0x7f0302ad,
        0x7f0302ae
    };

    public static final int[] attrIdsE1 = new int[] {
        0x7f0301a8
    };

    public static final int[] attrIdsF1 = new int[] {
        0x7f030056
    };

    /**
     * Holds 17 entries: 4 framework ids, then 13 app ids.
     */
    public static final int[] attrIdsG1 = new int[] {
        0x10100da,
        0x101011f,
        0x1010220,
        0x1010264,
        0x7f0300a7,
        0x7f0300ce,
        0x7f03010a,
        0x7f030180,
        0x7f03019d,
        0x7f0301ca,
        0x7f030295,
        0x7f030296,
        0x7f0302c0,
        0x7f0302c1,
        0x7f0302f8,
        0x7f030300,
        0x7f030386
    };

    /**
     * Holds 10 app ids from 0x7f0300e8 to 0x7f0300f2, skipping 0x7f0300ed, which attrIdsY0 holds.
     */
    public static final int[] attrIdsH1 = new int[] {
        0x7f0300e8,
        0x7f0300e9,
        0x7f0300ea,
        0x7f0300eb,
        0x7f0300ec,
        0x7f0300ee,
        0x7f0300ef,
        0x7f0300f0,
        0x7f0300f1,
        0x7f0300f2
    };

    public static final int[] attrIdsI1 = new int[] {
        0x7f0300dd,
        0x7f0300de,
        0x7f0300df,
        0x7f0300e0,
        0x7f0300e1,
        0x7f0300e2,
        0x7f0300e3,
        0x7f0302c9,
        0x7f0302cc,
        0x7f0302f5,
        0x7f0302f6
    };

    /**
     * Holds 22 entries: 5 framework ids, then 17 app ids.
     */
    public static final int[] attrIdsJ1 = new int[] {
        0x101000e,
        0x1010024,
        0x1010146,
        0x10102de,
        0x10102df,
        0x7f030181,
        0x7f030182,
        0x7f0301c6,
        0x7f0301c7,
        0x7f030347,
        0x7f030348,
        0x7f030349,
        0x7f03034a,
        0x7f03034b,
        0x7f03034f,
        0x7f030350,
        0x7f030351,
        0x7f030355,
        0x7f03036e,
        0x7f03036f,
        0x7f030370,
        0x7f030372
    };

    public static final int[] attrIdsK1 = new int[] {
        0x7f0302dc,
        0x7f0302dd,
        0x7f0302de
    };

    /**
     * Holds 8 entries: one framework id, then 7 app ids.
     */
    public static final int[] attrIdsL1 = new int[] {
        0x101011f,
        0x7f030023,
        0x7f03002f,
        0x7f030043,
        0x7f030046,
        0x7f030047,
        0x7f030130,
        0x7f03023f
    };

    /**
     * Holds 5 entries: 4 framework ids, then the single app id 0x7f03028c.
     */
    public static final int[] attrIdsM1 = new int[] {
        0x10100b2,
        0x1010176,
        0x101017b,
        0x1010262,
        0x7f03028c
    };

    public static final int[] attrIdsN1 = new int[] {
        0x10100d0,
        0x7f0300d4
    };

    public static final int[] attrIdsO1 = new int[] {
        0x101011c,
        0x1010194,
        0x1010195,
        0x1010196,
        0x101030c,
        0x101030d
    };

    public static final int[] attrIdsP1 = new int[] {
        0x1010199
    };

    public static final int[] attrIdsQ1 = new int[] {
        0x7f03010b
    };

    public static final int[] attrIdsR1 = new int[] {
        0x7f030301
    };

    /**
     * Holds 14 entries: 3 framework ids, then 11 app ids.
     */
    public static final int[] attrIdsS1 = new int[] {
        0x1010124,
        0x1010125,
        0x1010142,
        0x7f0302d4,
        0x7f0302e3,
        0x7f030302,
        0x7f030303,
        0x7f030305,
        0x7f03034c,
        0x7f03034d,
        0x7f03034e,
        0x7f03036d,
        0x7f030374,
        0x7f030375
    };

    public static final int[] attrIdsT1 = new int[] {
        0x7f030381
    };

    public static final int[] attrIdsU1 = new int[] {
        0x1010002,
        0x10100f2,
        0x101014f
    };

    /**
     * Holds 26 app ids from 0x7f030306 to 0x7f030321. That span contains 28 values, minus the two
     * skipped: 0x7f030313, which is attrIdsA's entry at index 7, and 0x7f03031e.
     */
    public static final int[] attrIdsV1 = new int[] {
        0x7f030306,
        0x7f030307,
        0x7f030308,
        0x7f030309,
        0x7f03030a,
        0x7f03030b,
        0x7f03030c,
        0x7f03030d,
        0x7f03030e,
        0x7f03030f,
        0x7f030310,
        0x7f030311,
        0x7f030312,
        0x7f030314,
        0x7f030315,
        0x7f030316,
        0x7f030317,
        0x7f030318,
        0x7f030319,
        0x7f03031a,
        0x7f03031b,
        0x7f03031c,
        0x7f03031d,
        0x7f03031f,
        0x7f030320,
        0x7f030321
    };

    /**
     * Holds 16 entries: 12 framework ids, then 4 app ids.
     */
    public static final int[] attrIdsW1 = new int[] {
        0x1010095,
        0x1010096,
        0x1010097,
        0x1010098,
        0x101009a,
        0x101009b,
        0x1010161,
        0x1010162,
        0x1010163,
        0x1010164,
        0x10103ac,
        0x1010585,
        0x7f030171,
        0x7f03017a,
        0x7f030326,
        0x7f030342
    };

    public static final int[] attrIdsX1 = new int[] {
        0x7f030340
    };

    /**
     * Holds 63 entries: 3 framework ids, then 60 app ids, grouped in short consecutive runs.
     */
    public static final int[] attrIdsY1 = new int[] {
        0x101000e,
        0x101009a,
        0x1010150,
        0x7f030060,
        0x7f030061,
        0x7f030062,
        0x7f030063,
        0x7f030064,
        0x7f030065,
        0x7f030066,
        0x7f030067,
        0x7f030068,
        0x7f030069,
        0x7f03006a,
        0x7f0300f3,
        0x7f0300f4,
        0x7f0300f5,
        0x7f0300f6,
        0x7f0300f7,
        0x7f0300f8,
        0x7f030133,
        0x7f030134,
        0x7f030135,
        0x7f030136,
        0x7f030137,
        0x7f030138,
        0x7f03013c,
        0x7f03013d,
        0x7f03013e,
        0x7f03013f,
        0x7f030140,
        0x7f030141,
        0x7f030142,
        0x7f030145,
        0x7f030185,
        0x7f030186,
        0x7f030187,
        0x7f030188,
        0x7f03018d,
        0x7f03018e,
        0x7f03018f,
        0x7f030190,
        0x7f030279,
        0x7f03027a,
        0x7f03027b,
        0x7f03027c,
        0x7f03027d,
        0x7f030286,
        0x7f030287,
        0x7f030288,
        0x7f03028e,
        0x7f03028f,
        0x7f030290,
        0x7f0302c9,
        0x7f0302cc,
        0x7f0302e7,
        0x7f0302e8,
        0x7f0302e9,
        0x7f0302ea,
        0x7f0302eb,
        0x7f0302fd,
        0x7f0302fe,
        0x7f0302ff
    };

    /**
     * Holds 4 consecutive app ids, so index i holds 0x7f0302af + i.
     */
    public static final int[] attrIdsZ1 = new int[] {
        0x7f0302af,
        0x7f0302b0,
        0x7f0302b1,
        0x7f0302b2
    };

    public static final int[] attrIdsUpperA1 = new int[] {
        0x1010034,
        0x7f030139,
        0x7f03013a
    };

    /**
     * Holds 30 entries: 2 framework ids, then 28 app ids. It shares the run 0x7f0300d7 to
     * 0x7f0300dc with attrIdsB.
     */
    public static final int[] attrIdsUpperB1 = new int[] {
        0x10100af,
        0x1010140,
        0x7f030072,
        0x7f0300af,
        0x7f0300b0,
        0x7f0300d7,
        0x7f0300d8,
        0x7f0300d9,
        0x7f0300da,
        0x7f0300db,
        0x7f0300dc,
        0x7f030220,
        0x7f030221,
        0x7f030240,
        0x7f030248,
        0x7f03025e,
        0x7f03025f,
        0x7f03028c,
        0x7f0302f9,
        0x7f0302fa,
        0x7f0302fb,
        0x7f030358,
        0x7f03035a,
        0x7f03035b,
        0x7f03035c,
        0x7f03035d,
        0x7f03035e,
        0x7f03035f,
        0x7f030360,
        0x7f030361
    };

    /**
     * Holds 7 entries: 6 framework ids, then one app id, 0x7f030046, in the last slot.
     */
    public static final int[] attrIdsUpperC1 = new int[] {
        0x1010034,
        0x10100d5,
        0x10100f6,
        0x101013f,
        0x1010140,
        0x101014f,
        0x7f030046
    };

    /**
     * Holds 11 framework ids and no app ids. They match the framework block of attrIdsI0 without
     * its leading 0x101031f.
     */
    public static final int[] attrIdsUpperD1 = new int[] {
        0x1010320,
        0x1010321,
        0x1010322,
        0x1010323,
        0x1010324,
        0x1010325,
        0x1010326,
        0x1010327,
        0x1010328,
        0x10103fa,
        0x1010440
    };

    /**
     * Holds 11 entries: one framework id, then 10 app ids.
     */
    public static final int[] attrIdsUpperE1 = new int[] {
        0x10100d0,
        0x7f03003c,
        0x7f0300d0,
        0x7f0300d1,
        0x7f03012c,
        0x7f0301cc,
        0x7f030255,
        0x7f03027e,
        0x7f0302e6,
        0x7f030376,
        0x7f030378
    };

    public static final int[] attrIdsUpperF1 = new int[] {
        0x7f0300d4,
        0x7f0302b4,
        0x7f0302b5,
        0x7f0302b6,
        0x7f0302b7
    };

    /**
     * Holds 5 entries: 2 framework ids, then 3 app ids. Its first value, 0x1010000, is the
     * smallest id in this class.
     */
    public static final int[] attrIdsUpperG1 = new int[] {
        0x1010000,
        0x10100da,
        0x7f030271,
        0x7f030274,
        0x7f030344
    };

    public static final int[] attrIdsUpperH1 = new int[] {
        0x10100d4,
        0x7f030046,
        0x7f030047
    };

    /**
     * Holds a single framework id, 0x10100c4, which also opens attrIdsUpperJ, attrIdsUpperK,
     * attrIdsUpperM, attrIdsQ0 and attrIdsC1.
     */
    public static final int[] attrIdsUpperI1 = new int[] {
        0x10100c4
    };

    /**
     * Holds 3 framework ids and no app ids. It is the last array in the class.
     */
    public static final int[] attrIdsUpperJ1 = new int[] {
        0x10100d0,
        0x10100f2,
        0x10100f3
    };

}
