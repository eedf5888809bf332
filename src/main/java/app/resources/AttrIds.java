/*
 * Declares only static data and no methods: 288 int constants whose values run from 0 to 64, and
 * 133 int arrays whose lengths run from 0 to 127. No code in the class ties a given constant to a
 * given array, so the calling code chooses which constant serves as a subscript into which array.
 * The constants are compile-time constants, which the Java compiler copies into every class that
 * reads them. The arrays are created once, when the class is initialized, and every reader shares
 * those same array objects. The class keeps no other state and needs no setup call before use.
 */
package app.resources;

/**
 * Styleable attribute id arrays and the indices into them.
 */
public final class AttrIds {
  /**
   * Each attrIndex field is a static final int set from a literal, so code elsewhere that reads
   * one gets the number compiled in, and changing a value here only takes effect in classes that
   * are recompiled. Used as a subscript, 11 needs an array of at least 12 elements. On attrGroup1
   * (29 values) it selects 2130969025, while on attrGroup7 (8 values) it throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int attrIndex1 = 11;
  public static final int attrIndex2 = 6;
  public static final int attrIndex3 = 1;
  public static final int attrIndex4 = 9;
  /**
   * 45 begins a series that climbs by one every five or six constants (attrIndex11 is 46,
   * attrIndex17 is 47) up to 64 at attrIndex100. Values this large fit only the longest arrays
   * here. Subscript 45 needs at least 46 elements, which attrGroup18 (127) and attrGroup35 (124)
   * have and most of the other arrays do not.
   */
  public static final int attrIndex5 = 45;
  public static final int attrIndex6 = 12;
  public static final int attrIndex7 = 7;
  /**
   * Zero is the one subscript that every non-empty array accepts; the empty attrGroup4 rejects
   * even this. Many constants in the class hold 0, and equal values under different names behave
   * identically at run time.
   */
  public static final int attrIndex8 = 0;
  public static final int attrIndex9 = 2;
  public static final int attrIndex10 = 10;
  public static final int attrIndex11 = 46;
  public static final int attrIndex12 = 13;
  public static final int attrIndex13 = 8;
  /**
   * Holds the same value as attrIndex3. Both are constant expressions, so a switch that lists both
   * as case labels fails to compile with a duplicate case label. The same clash arises between any
   * two constants here that share a value.
   */
  public static final int attrIndex14 = 1;
  public static final int attrIndex15 = 3;
  public static final int attrIndex16 = 12;
  public static final int attrIndex17 = 47;
  public static final int attrIndex18 = 14;
  public static final int attrIndex19 = 9;
  public static final int attrIndex20 = 2;
  public static final int attrIndex21 = 4;
  public static final int attrIndex22 = 14;
  public static final int attrIndex23 = 48;
  public static final int attrIndex24 = 0;
  public static final int attrIndex25 = 15;
  public static final int attrIndex26 = 10;
  public static final int attrIndex27 = 5;
  public static final int attrIndex28 = 49;
  public static final int attrIndex29 = 1;
  public static final int attrIndex30 = 16;
  public static final int attrIndex31 = 11;
  public static final int attrIndex32 = 6;
  public static final int attrIndex33 = 0;
  public static final int attrIndex34 = 50;
  public static final int attrIndex35 = 2;
  public static final int attrIndex36 = 17;
  public static final int attrIndex37 = 12;
  public static final int attrIndex38 = 0;
  public static final int attrIndex39 = 7;
  public static final int attrIndex40 = 51;
  public static final int attrIndex41 = 3;
  public static final int attrIndex42 = 18;
  public static final int attrIndex43 = 13;
  public static final int attrIndex44 = 1;
  public static final int attrIndex45 = 0;
  public static final int attrIndex46 = 52;
  public static final int attrIndex47 = 4;
  public static final int attrIndex48 = 19;
  public static final int attrIndex49 = 14;
  public static final int attrIndex50 = 2;
  public static final int attrIndex51 = 1;
  public static final int attrIndex52 = 53;
  public static final int attrIndex53 = 5;
  public static final int attrIndex54 = 20;
  public static final int attrIndex55 = 0;
  public static final int attrIndex56 = 15;
  public static final int attrIndex57 = 2;
  public static final int attrIndex58 = 54;
  public static final int attrIndex59 = 6;
  public static final int attrIndex60 = 21;
  public static final int attrIndex61 = 1;
  public static final int attrIndex62 = 16;
  public static final int attrIndex63 = 3;
  /**
   * The first climbing series jumps from 54 (attrIndex58) to 57 here, and no constant in the class
   * holds 55 or 56. The 56th and 57th positions of the long arrays are therefore never addressed
   * by any constant.
   */
  public static final int attrIndex64 = 57;
  public static final int attrIndex65 = 7;
  public static final int attrIndex66 = 22;
  public static final int attrIndex67 = 19;
  public static final int attrIndex68 = 4;
  public static final int attrIndex69 = 58;
  public static final int attrIndex70 = 8;
  public static final int attrIndex71 = 23;
  public static final int attrIndex72 = 20;
  public static final int attrIndex73 = 5;
  public static final int attrIndex74 = 59;
  public static final int attrIndex75 = 9;
  public static final int attrIndex76 = 24;
  public static final int attrIndex77 = 0;
  public static final int attrIndex78 = 6;
  public static final int attrIndex79 = 60;
  public static final int attrIndex80 = 10;
  public static final int attrIndex81 = 25;
  public static final int attrIndex82 = 0;
  public static final int attrIndex83 = 7;
  public static final int attrIndex84 = 61;
  public static final int attrIndex85 = 11;
  public static final int attrIndex86 = 26;
  public static final int attrIndex87 = 0;
  public static final int attrIndex88 = 1;
  public static final int attrIndex89 = 8;
  public static final int attrIndex90 = 62;
  public static final int attrIndex91 = 27;
  public static final int attrIndex92 = 1;
  public static final int attrIndex93 = 2;
  public static final int attrIndex94 = 0;
  public static final int attrIndex95 = 9;
  public static final int attrIndex96 = 63;
  public static final int attrIndex97 = 28;
  public static final int attrIndex98 = 1;
  public static final int attrIndex99 = 10;
  /**
   * 64 is the largest value among the constants, so an array needs at least 65 elements before
   * every constant is a legal subscript into it. attrGroup1 (29 values) accepts nothing above 28,
   * so 64 applied to it throws ArrayIndexOutOfBoundsException.
   */
  public static final int attrIndex100 = 64;
  /**
   * Starts a second climbing series: 29 here, then 30 at attrIndex105, 31 at attrIndex111, and
   * upward by one about every five constants until 41 at attrIndex161.
   */
  public static final int attrIndex101 = 29;
  public static final int attrIndex102 = 1;
  public static final int attrIndex103 = 2;
  public static final int attrIndex104 = 11;
  public static final int attrIndex105 = 30;
  public static final int attrIndex106 = 2;
  public static final int attrIndex107 = 3;
  public static final int attrIndex108 = 12;
  public static final int attrIndex109 = 0;
  public static final int attrIndex110 = 0;
  public static final int attrIndex111 = 31;
  public static final int attrIndex112 = 0;
  public static final int attrIndex113 = 3;
  public static final int attrIndex114 = 4;
  public static final int attrIndex115 = 13;
  public static final int attrIndex116 = 1;
  public static final int attrIndex117 = 1;
  public static final int attrIndex118 = 32;
  public static final int attrIndex119 = 1;
  public static final int attrIndex120 = 4;
  public static final int attrIndex121 = 5;
  public static final int attrIndex122 = 14;
  public static final int attrIndex123 = 2;
  public static final int attrIndex124 = 2;
  public static final int attrIndex125 = 33;
  public static final int attrIndex126 = 2;
  public static final int attrIndex127 = 6;
  public static final int attrIndex128 = 6;
  public static final int attrIndex129 = 15;
  public static final int attrIndex130 = 3;
  public static final int attrIndex131 = 34;
  public static final int attrIndex132 = 7;
  public static final int attrIndex133 = 7;
  public static final int attrIndex134 = 16;
  public static final int attrIndex135 = 4;
  public static final int attrIndex136 = 35;
  public static final int attrIndex137 = 8;
  public static final int attrIndex138 = 8;
  public static final int attrIndex139 = 17;
  public static final int attrIndex140 = 5;
  public static final int attrIndex141 = 36;
  public static final int attrIndex142 = 9;
  public static final int attrIndex143 = 9;
  public static final int attrIndex144 = 18;
  public static final int attrIndex145 = 6;
  public static final int attrIndex146 = 37;
  public static final int attrIndex147 = 10;
  /**
   * Starts a third series at 19. It rises by one every five or six constants (20 at attrIndex153,
   * 21 at attrIndex159) and runs to 44 at attrIndex288, the last field of the class.
   */
  public static final int attrIndex148 = 19;
  public static final int attrIndex149 = 7;
  /**
   * The second series moves from 37 (attrIndex146) straight to 39 here. The value 38 is held only
   * by attrIndex254, in the third series.
   */
  public static final int attrIndex150 = 39;
  public static final int attrIndex151 = 0;
  public static final int attrIndex152 = 11;
  public static final int attrIndex153 = 20;
  public static final int attrIndex154 = 8;
  public static final int attrIndex155 = 40;
  public static final int attrIndex156 = 1;
  public static final int attrIndex157 = 0;
  public static final int attrIndex158 = 12;
  public static final int attrIndex159 = 21;
  public static final int attrIndex160 = 9;
  public static final int attrIndex161 = 41;
  public static final int attrIndex162 = 2;
  public static final int attrIndex163 = 13;
  public static final int attrIndex164 = 22;
  public static final int attrIndex165 = 10;
  public static final int attrIndex166 = 3;
  public static final int attrIndex167 = 14;
  public static final int attrIndex168 = 23;
  public static final int attrIndex169 = 11;
  public static final int attrIndex170 = 0;
  public static final int attrIndex171 = 4;
  public static final int attrIndex172 = 15;
  public static final int attrIndex173 = 24;
  public static final int attrIndex174 = 12;
  public static final int attrIndex175 = 1;
  public static final int attrIndex176 = 5;
  public static final int attrIndex177 = 16;
  public static final int attrIndex178 = 25;
  public static final int attrIndex179 = 13;
  public static final int attrIndex180 = 2;
  public static final int attrIndex181 = 6;
  public static final int attrIndex182 = 17;
  public static final int attrIndex183 = 26;
  public static final int attrIndex184 = 14;
  public static final int attrIndex185 = 3;
  public static final int attrIndex186 = 7;
  public static final int attrIndex187 = 0;
  public static final int attrIndex188 = 18;
  public static final int attrIndex189 = 27;
  public static final int attrIndex190 = 15;
  public static final int attrIndex191 = 4;
  public static final int attrIndex192 = 8;
  public static final int attrIndex193 = 19;
  public static final int attrIndex194 = 28;
  public static final int attrIndex195 = 16;
  public static final int attrIndex196 = 5;
  public static final int attrIndex197 = 9;
  public static final int attrIndex198 = 20;
  public static final int attrIndex199 = 29;
  public static final int attrIndex200 = 0;
  public static final int attrIndex201 = 17;
  public static final int attrIndex202 = 6;
  public static final int attrIndex203 = 0;
  public static final int attrIndex204 = 21;
  public static final int attrIndex205 = 30;
  /**
   * Among the small values clustered in this stretch, a subscript of 1 or more into a
   * single-element array such as attrGroup2 or attrGroup24 throws ArrayIndexOutOfBoundsException,
   * so only the zero-valued constants fit those arrays.
   */
  public static final int attrIndex206 = 1;
  public static final int attrIndex207 = 0;
  public static final int attrIndex208 = 1;
  public static final int attrIndex209 = 22;
  public static final int attrIndex210 = 31;
  public static final int attrIndex211 = 2;
  public static final int attrIndex212 = 1;
  public static final int attrIndex213 = 0;
  public static final int attrIndex214 = 2;
  public static final int attrIndex215 = 23;
  public static final int attrIndex216 = 32;
  public static final int attrIndex217 = 3;
  public static final int attrIndex218 = 0;
  public static final int attrIndex219 = 2;
  public static final int attrIndex220 = 1;
  public static final int attrIndex221 = 3;
  public static final int attrIndex222 = 24;
  public static final int attrIndex223 = 33;
  public static final int attrIndex224 = 4;
  public static final int attrIndex225 = 0;
  public static final int attrIndex226 = 1;
  public static final int attrIndex227 = 3;
  public static final int attrIndex228 = 4;
  public static final int attrIndex229 = 25;
  public static final int attrIndex230 = 34;
  public static final int attrIndex231 = 5;
  public static final int attrIndex232 = 1;
  public static final int attrIndex233 = 5;
  public static final int attrIndex234 = 35;
  public static final int attrIndex235 = 6;
  public static final int attrIndex236 = 2;
  public static final int attrIndex237 = 0;
  public static final int attrIndex238 = 0;
  public static final int attrIndex239 = 6;
  public static final int attrIndex240 = 0;
  public static final int attrIndex241 = 36;
  public static final int attrIndex242 = 7;
  public static final int attrIndex243 = 3;
  public static final int attrIndex244 = 1;
  public static final int attrIndex245 = 0;
  public static final int attrIndex246 = 1;
  public static final int attrIndex247 = 7;
  public static final int attrIndex248 = 1;
  public static final int attrIndex249 = 37;
  public static final int attrIndex250 = 4;
  public static final int attrIndex251 = 2;
  public static final int attrIndex252 = 8;
  public static final int attrIndex253 = 2;
  public static final int attrIndex254 = 38;
  public static final int attrIndex255 = 5;
  public static final int attrIndex256 = 0;
  public static final int attrIndex257 = 0;
  public static final int attrIndex258 = 9;
  public static final int attrIndex259 = 3;
  public static final int attrIndex260 = 39;
  public static final int attrIndex261 = 0;
  public static final int attrIndex262 = 6;
  public static final int attrIndex263 = 1;
  public static final int attrIndex264 = 1;
  public static final int attrIndex265 = 4;
  public static final int attrIndex266 = 40;
  public static final int attrIndex267 = 1;
  public static final int attrIndex268 = 7;
  public static final int attrIndex269 = 2;
  public static final int attrIndex270 = 5;
  public static final int attrIndex271 = 41;
  public static final int attrIndex272 = 2;
  public static final int attrIndex273 = 8;
  public static final int attrIndex274 = 3;
  public static final int attrIndex275 = 0;
  public static final int attrIndex276 = 6;
  public static final int attrIndex277 = 42;
  public static final int attrIndex278 = 9;
  public static final int attrIndex279 = 4;
  public static final int attrIndex280 = 1;
  public static final int attrIndex281 = 7;
  public static final int attrIndex282 = 43;
  public static final int attrIndex283 = 10;
  public static final int attrIndex284 = 5;
  public static final int attrIndex285 = 2;
  public static final int attrIndex286 = 0;
  public static final int attrIndex287 = 8;
  /**
   * Ends the third series at 44. All the constants are non-negative, so none of them fails as a
   * subscript for being below zero. Any failure comes from a value at or above the length of the
   * array it is applied to.
   */
  public static final int attrIndex288 = 44;

  /**
   * Lists its 29 values in strictly ascending order, and every array in the class with two or more
   * values does the same, with no value repeated inside an array. That order lets
   * java.util.Arrays.binarySearch find a value directly; searching this array for 2130969070
   * returns 12. Inserting or removing a value shifts the positions of every later value, so any
   * subscript that pointed past the change would then read a different number.
   */
  public static final int[] attrGroup1 = new int[] {
      2130968700, 2130968707, 2130968708, 2130968945, 2130968946,
      2130968947, 2130968948, 2130968949, 2130968950, 2130968992,
      2130969024, 2130969025, 2130969070, 2130969199, 2130969206,
      2130969214, 2130969215, 2130969219, 2130969241, 2130969267,
      2130969413, 2130969569, 2130969630, 2130969653, 2130969654,
      2130969795, 2130969799, 2130969937, 2130969951
  };
  /**
   * Single-element array, so only subscript 0 is valid. For any value other than its own,
   * binarySearch returns a negative insertion result: -1 if the key is smaller, -2 if it is
   * larger.
   */
  public static final int[] attrGroup2 = new int[] {
      16842931
  };
  public static final int[] attrGroup3 = new int[] {
      16843071
  };
  /**
   * Empty array of length zero. Every subscript, 0 included, throws
   * ArrayIndexOutOfBoundsException, and a for-each loop over it runs zero times.
   * Arrays.binarySearch returns -1 for any key, because the insertion point is 0.
   */
  public static final int[] attrGroup4 = new int[] {
  };
  public static final int[] attrGroup5 = new int[] {
      2130968700, 2130968707, 2130968870, 2130969199, 2130969799,
      2130969951
  };
  public static final int[] attrGroup6 = new int[] {
      2130969097, 2130969248
  };
  /**
   * Mixes the two ranges of magnitude found across these arrays: values near 16.84 million and
   * values just above 2.13 billion. Wherever both appear, the smaller ones come first, which
   * follows from the ascending order. The larger values sit close to Integer.MAX_VALUE
   * (2147483647), so adding two of them in int arithmetic wraps: 2130968766 + 2130968767 gives
   * -33029763.
   */
  public static final int[] attrGroup7 = new int[] {
      16842994, 2130968766, 2130968767, 2130969401, 2130969402,
      2130969564, 2130969733, 2130969746
  };
  /**
   * Holds the same six values, in the same order, as attrGroup114, yet the two are distinct array
   * objects. == between them is false while java.util.Arrays.equals is true, and writing an
   * element of one leaves the other unchanged.
   */
  public static final int[] attrGroup8 = new int[] {
      16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };
  /**
   * Its second value, 16843161, is also the first value of attrGroup10 and the only value of
   * attrGroup115. One number can therefore sit at position 1 in one array and at position 0 in
   * others, so a subscript only means something together with the array it is applied to.
   */
  public static final int[] attrGroup9 = new int[] {
      16842960, 16843161
  };
  public static final int[] attrGroup10 = new int[] {
      16843161, 16843849, 16843850, 16843851
  };
  public static final int[] attrGroup11 = new int[] {
      16842964, 16843919, 16844096, 2130969070, 2130969098, 2130969389,
      2130969390, 2130969783
  };
  public static final int[] attrGroup12 = new int[] {
      2130969777, 2130969778, 2130969780, 2130969781
  };
  public static final int[] attrGroup13 = new int[] {
      2130969380, 2130969381, 2130969382
  };
  public static final int[] attrGroup14 = new int[] {
      16843033, 2130969767, 2130969935, 2130969936
  };
  public static final int[] attrGroup15 = new int[] {
      16843074, 2130969930, 2130969931, 2130969932
  };
  public static final int[] attrGroup16 = new int[] {
      16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };
  public static final int[] attrGroup17 = new int[] {
      16842804, 2130968692, 2130968693, 2130968694, 2130968695,
      2130968696, 2130969049, 2130969050, 2130969051, 2130969052,
      2130969054, 2130969055, 2130969056, 2130969057, 2130969074,
      2130969132, 2130969166, 2130969175, 2130969296, 2130969392,
      2130969849, 2130969905
  };
  /**
   * 127 values, the longest array in the class, so subscripts 0 through 126 are valid. The first
   * two values come from the smaller range and the remaining 125 from the larger one. Every
   * constant in the class, the largest being 64, is a legal subscript here.
   */
  public static final int[] attrGroup18 = new int[] {
      16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584,
      2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
      2130968590, 2130968591, 2130968592, 2130968593, 2130968595,
      2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
      2130968601, 2130968602, 2130968603, 2130968604, 2130968605,
      2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
      2130968611, 2130968612, 2130968613, 2130968618, 2130968664,
      2130968665, 2130968666, 2130968667, 2130968690, 2130968740,
      2130968759, 2130968760, 2130968761, 2130968762, 2130968763,
      2130968769, 2130968770, 2130968814, 2130968823, 2130968883,
      2130968884, 2130968885, 2130968887, 2130968888, 2130968889,
      2130968890, 2130968907, 2130968909, 2130968920, 2130968960,
      2130969015, 2130969020, 2130969021, 2130969030, 2130969035,
      2130969061, 2130969062, 2130969066, 2130969067, 2130969069,
      2130969214, 2130969235, 2130969397, 2130969398, 2130969399,
      2130969400, 2130969403, 2130969404, 2130969405, 2130969406,
      2130969407, 2130969408, 2130969409, 2130969410, 2130969411,
      2130969599, 2130969600, 2130969601, 2130969629, 2130969631,
      2130969662, 2130969665, 2130969666, 2130969667, 2130969702,
      2130969705, 2130969707, 2130969708, 2130969759, 2130969760,
      2130969812, 2130969872, 2130969874, 2130969875, 2130969876,
      2130969878, 2130969879, 2130969880, 2130969881, 2130969893,
      2130969894, 2130969953, 2130969954, 2130969956, 2130969957,
      2130970005, 2130970026, 2130970027, 2130970028, 2130970029,
      2130970030, 2130970031, 2130970032, 2130970033, 2130970034,
      2130970035
  };
  public static final int[] attrGroup19 = new int[] {
      2130968701, 2130968711, 2130968712, 2130968714, 2130968715,
      2130968716, 2130969216, 2130969217, 2130969476, 2130969577,
      2130970003, 2130970004
  };
  public static final int[] attrGroup20 = new int[] {
      16843065, 2130969204, 2130969242, 2130969510, 2130969722,
      2130969724, 2130969967, 2130969970, 2130969972
  };
  public static final int[] attrGroup21 = new int[] {
      2130968709, 2130969070, 2130969116, 2130969117, 2130969118,
      2130969119, 2130969120, 2130969207, 2130969568, 2130969591,
      2130969593, 2130969594
  };
  public static final int[] attrGroup22 = new int[] {
      16843072, 2130969261
  };
  /**
   * 19 values. The four values of attrGroup55 appear here in the same order at subscripts 13 to
   * 16, against 0 to 3 there. The array then ends with 2130969715 and 2130969718 at subscripts 17
   * and 18.
   */
  public static final int[] attrGroup23 = new int[] {
      16843039, 16843040, 16843840, 2130968709, 2130968727, 2130968728,
      2130968729, 2130968730, 2130968731, 2130968733, 2130968734,
      2130968735, 2130969191, 2130969591, 2130969593, 2130969594,
      2130969597, 2130969715, 2130969718
  };
  public static final int[] attrGroup24 = new int[] {
      2130968673
  };
  public static final int[] attrGroup25 = new int[] {
      16843071, 16843072, 2130968780, 2130968781, 2130968782,
      2130968784, 2130968785, 2130968786, 2130968951, 2130968952,
      2130968954, 2130968955, 2130968957
  };
  /**
   * 43 values, the first seven from the smaller range. The last valid subscript is 42, so the
   * climbing constants from 45 upward overrun this array.
   */
  public static final int[] attrGroup26 = new int[] {
      16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
      16843237, 2130968817, 2130968818, 2130968821, 2130968822,
      2130968824, 2130968825, 2130968826, 2130968828, 2130968829,
      2130968830, 2130968831, 2130968832, 2130968833, 2130968834,
      2130968839, 2130968840, 2130968841, 2130968843, 2130968863,
      2130968864, 2130968865, 2130968866, 2130968867, 2130968868,
      2130968869, 2130969085, 2130969205, 2130969220, 2130969226,
      2130969685, 2130969715, 2130969718, 2130969729, 2130969895,
      2130969911
  };
  public static final int[] attrGroup27 = new int[] {
      2130968816, 2130968835, 2130968836, 2130968837, 2130969712,
      2130969747, 2130969749
  };
  public static final int[] attrGroup28 = new int[] {
      2130969243, 2130969245, 2130969247
  };
  public static final int[] attrGroup29 = new int[] {
      2130968859, 2130968862
  };
  public static final int[] attrGroup30 = new int[] {
      2130968860, 2130969464, 2130969713
  };
  public static final int[] attrGroup31 = new int[] {
      2130968874, 2130968875, 2130968876, 2130968958, 2130969100,
      2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
      2130969106, 2130969107, 2130969115, 2130969183, 2130969479,
      2130969692, 2130969694, 2130969784, 2130969937, 2130969939,
      2130969940, 2130969948, 2130969952
  };
  public static final int[] attrGroup32 = new int[] {
      2130969310, 2130969311
  };
  public static final int[] attrGroup33 = new int[] {
      16843173, 16843551, 16844359, 2130968674, 2130969292
  };
  public static final int[] attrGroup34 = new int[] {
      16843015, 2130968764, 2130968771, 2130968772
  };
  /**
   * 124 values, subscripts 0 to 123. It shares long runs with attrGroup36, attrGroup38 and
   * attrGroup61, such as the consecutive values from 2130969312 upward. Those runs begin at
   * different positions in each array: 2130969312 is at subscript 55 here but at 16 in
   * attrGroup61, so one subscript selects different values in the different arrays.
   */
  public static final int[] attrGroup35 = new int[] {
      16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
      16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
      16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
      16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
      16843702, 16843770, 16843840, 2130968678, 2130968679, 2130968722,
      2130968723, 2130968724, 2130968809, 2130968940, 2130968941,
      2130969048, 2130969146, 2130969147, 2130969148, 2130969149,
      2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
      2130969155, 2130969156, 2130969157, 2130969158, 2130969160,
      2130969161, 2130969162, 2130969163, 2130969164, 2130969195,
      2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
      2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
      2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
      2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
      2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
      2130969337, 2130969338, 2130969339, 2130969340, 2130969341,
      2130969342, 2130969343, 2130969344, 2130969345, 2130969346,
      2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
      2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
      2130969357, 2130969359, 2130969360, 2130969364, 2130969365,
      2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
      2130969373, 2130969384, 2130969545, 2130969546, 2130969607,
      2130969615, 2130969623, 2130969656, 2130969657, 2130969658,
      2130969975, 2130969977, 2130969979, 2130970010
  };
  /**
   * 115 values, subscripts 0 to 114. The first 25 come from the smaller range, more than
   * attrGroup35 has, which pushes the shared runs of larger values to different positions.
   */
  public static final int[] attrGroup36 = new int[] {
      16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
      16842972, 16842996, 16842997, 16842998, 16842999, 16843000,
      16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
      16843699, 16843700, 16843701, 16843702, 16843840, 16844091,
      16844092, 2130968722, 2130968723, 2130968724, 2130968809,
      2130968847, 2130968848, 2130968849, 2130968850, 2130968851,
      2130968937, 2130968940, 2130968941, 2130969146, 2130969147,
      2130969148, 2130969149, 2130969150, 2130969151, 2130969152,
      2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
      2130969158, 2130969160, 2130969161, 2130969162, 2130969163,
      2130969164, 2130969195, 2130969303, 2130969312, 2130969313,
      2130969314, 2130969315, 2130969316, 2130969317, 2130969318,
      2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
      2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
      2130969329, 2130969330, 2130969331, 2130969332, 2130969333,
      2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
      2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
      2130969344, 2130969345, 2130969346, 2130969347, 2130969348,
      2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
      2130969354, 2130969355, 2130969356, 2130969357, 2130969359,
      2130969360, 2130969364, 2130969365, 2130969366, 2130969367,
      2130969368, 2130969369, 2130969370, 2130969373, 2130969378,
      2130969384
  };
  public static final int[] attrGroup37 = new int[] {
      2130968943, 2130969619
  };
  /**
   * 122 values. Compared with attrGroup35, it leaves out 2130969330 and 2130969353 but adds others
   * such as 16843189 and 16843190. Positions therefore drift between the two arrays even where
   * their contents overlap.
   */
  public static final int[] attrGroup38 = new int[] {
      16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
      16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
      16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
      16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
      16843560, 16843701, 16843702, 16843770, 16843840, 2130968678,
      2130968679, 2130968722, 2130968723, 2130968724, 2130968809,
      2130968936, 2130968940, 2130968941, 2130969013, 2130969048,
      2130969146, 2130969147, 2130969148, 2130969149, 2130969150,
      2130969151, 2130969152, 2130969153, 2130969154, 2130969155,
      2130969156, 2130969157, 2130969158, 2130969160, 2130969161,
      2130969162, 2130969163, 2130969164, 2130969195, 2130969312,
      2130969313, 2130969314, 2130969315, 2130969316, 2130969317,
      2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
      2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
      2130969328, 2130969329, 2130969331, 2130969332, 2130969333,
      2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
      2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
      2130969344, 2130969345, 2130969346, 2130969347, 2130969348,
      2130969349, 2130969350, 2130969351, 2130969352, 2130969354,
      2130969355, 2130969356, 2130969357, 2130969359, 2130969360,
      2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
      2130969369, 2130969370, 2130969373, 2130969384, 2130969545,
      2130969546, 2130969607, 2130969615, 2130969623, 2130969658,
      2130969977, 2130969979
  };
  public static final int[] attrGroup39 = new int[] {
      2130969291, 2130969782
  };
  /**
   * Its first value, 16842931, is the only value of attrGroup2 and also the first value of
   * attrGroup63 and attrGroup94. The six larger values after it fill subscripts 1 to 6.
   */
  public static final int[] attrGroup40 = new int[] {
      16842931, 2130969307, 2130969308, 2130969309, 2130969358,
      2130969371, 2130969372
  };
  public static final int[] attrGroup41 = new int[] {
      2130968688, 2130968986, 2130968987, 2130968988, 2130968989,
      2130968990, 2130968991, 2130968993, 2130968994, 2130968995,
      2130969506
  };
  public static final int[] attrGroup42 = new int[] {
      2130968686, 2130968687, 2130968717, 2130968882, 2130969053,
      2130969189, 2130969758, 2130969918
  };
  /**
   * Its single value, 2130969070, also appears in attrGroup1, attrGroup11, attrGroup21 and several
   * others, at a different position in each: 12 in attrGroup1, 3 in attrGroup11 and 1 in
   * attrGroup21.
   */
  public static final int[] attrGroup43 = new int[] {
      2130969070
  };
  public static final int[] attrGroup44 = new int[] {
      2130968873, 2130969070, 2130969108, 2130969205, 2130969729,
      2130969743
  };
  public static final int[] attrGroup45 = new int[] {
      2130968725, 2130968726
  };
  public static final int[] attrGroup46 = new int[] {
      16842766, 2130968709, 2130968710, 2130968739, 2130969070,
      2130969085, 2130969121, 2130969122, 2130969205, 2130969218,
      2130969478, 2130969652, 2130969685, 2130969715, 2130969718,
      2130969729, 2130969997
  };
  /**
   * Holds only the first element of attrGroup45. As a separate one-element array it accepts only
   * subscript 0, where attrGroup45 also accepts 1.
   */
  public static final int[] attrGroup47 = new int[] {
      2130968725
  };
  public static final int[] attrGroup48 = new int[] {
      2130969278, 2130969394
  };
  public static final int[] attrGroup49 = new int[] {
      2130969167, 2130969168, 2130969169, 2130969170, 2130969171,
      2130969172, 2130969173
  };
  public static final int[] attrGroup50 = new int[] {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130969165,
      2130969174, 2130969175, 2130969176, 2130969984
  };
  public static final int[] attrGroup51 = new int[] {
      16843017, 16843264, 2130969184
  };
  public static final int[] attrGroup52 = new int[] {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
      16843265, 16843275, 16844048, 16844049, 16844050, 16844051
  };
  public static final int[] attrGroup53 = new int[] {
      16843173, 16844052
  };
  public static final int[] attrGroup54 = new int[] {
      2130968676, 2130968736, 2130968757, 2130968959, 2130968983,
      2130969236, 2130969237, 2130969238, 2130969239, 2130969589,
      2130969687, 2130969688, 2130969689, 2130970018
  };
  public static final int[] attrGroup55 = new int[] {
      2130969591, 2130969593, 2130969594, 2130969597
  };
  public static final int[] attrGroup56 = new int[] {
      16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
      16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
      2130968985, 2130969186, 2130969545, 2130969547, 2130969975,
      2130969977, 2130969979
  };
  /**
   * 21 values, like attrGroup59, and the two agree on their first 16. This array ends with
   * 2130970020 to 2130970024, while attrGroup59 ends with 2130970019 to 2130970023. Subscript 16
   * therefore gives 2130970020 here and 2130970019 there, and subscript 20 gives 2130970024 here
   * and 2130970023 there.
   */
  public static final int[] attrGroup57 = new int[] {
      16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
      16843559, 16843560, 16843770, 16843840, 2130968985, 2130969186,
      2130969545, 2130969547, 2130969977, 2130969979, 2130970020,
      2130970021, 2130970022, 2130970023, 2130970024
  };
  public static final int[] attrGroup58 = new int[] {
      2130968985, 2130969048, 2130969186, 2130969289, 2130969547,
      2130969607, 2130969609, 2130969610, 2130969611, 2130969612,
      2130969750, 2130969977
  };
  public static final int[] attrGroup59 = new int[] {
      16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
      16843559, 16843560, 16843770, 16843840, 2130968985, 2130969186,
      2130969545, 2130969547, 2130969977, 2130969979, 2130970019,
      2130970020, 2130970021, 2130970022, 2130970023
  };
  public static final int[] attrGroup60 = new int[] {
      2130969186, 2130969547, 2130969548, 2130969549, 2130969579,
      2130969581, 2130969582, 2130969981, 2130969982, 2130969983,
      2130970007, 2130970008, 2130970009
  };
  /**
   * 76 values, subscripts 0 to 75. Its run from 2130969312 starts at subscript 16. It ends with
   * 2130969477, 2130969481, 2130969509 and 2130969513, none of which appears in attrGroup35.
   */
  public static final int[] attrGroup61 = new int[] {
      16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
      16843002, 16843701, 16843702, 2130968722, 2130968723,
      2130968724, 2130968809, 2130968940, 2130968941, 2130969195,
      2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
      2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
      2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
      2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
      2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
      2130969337, 2130969338, 2130969339, 2130969340, 2130969341,
      2130969342, 2130969343, 2130969344, 2130969345, 2130969347,
      2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
      2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
      2130969359, 2130969360, 2130969364, 2130969365, 2130969366,
      2130969367, 2130969368, 2130969369, 2130969370, 2130969373,
      2130969384, 2130969477, 2130969481, 2130969509, 2130969513
  };
  public static final int[] attrGroup62 = new int[] {
      16842927, 16842948, 16843046, 16843047, 16843048, 2130969025,
      2130969033, 2130969490, 2130969728
  };
  public static final int[] attrGroup63 = new int[] {
      16842931, 16842996, 16842997, 16843137
  };
  public static final int[] attrGroup64 = new int[] {
      2130969240, 2130969244
  };
  public static final int[] attrGroup65 = new int[] {
      16843436, 16843437
  };
  public static final int[] attrGroup66 = new int[] {
      2130968702, 2130968703, 2130968704, 2130968705
  };
  public static final int[] attrGroup67 = new int[] {
      2130969436, 2130969437, 2130969438, 2130969439, 2130969440,
      2130969441
  };
  /**
   * Its one value, 16843296, also appears at subscript 2 of attrGroup106.
   */
  public static final int[] attrGroup68 = new int[] {
      16843296
  };
  public static final int[] attrGroup69 = new int[] {
      16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
      2130968709, 2130968710, 2130968969, 2130969070, 2130969219,
      2130969221, 2130969223, 2130969224, 2130969227, 2130969229,
      2130969685, 2130969715, 2130969718, 2130969787, 2130969788
  };
  public static final int[] attrGroup70 = new int[] {
      2130968815, 2130969712, 2130969749
  };
  public static final int[] attrGroup71 = new int[] {
      16843277, 2130969000, 2130969001, 2130969002, 2130969003,
      2130969575, 2130969664, 2130970036, 2130970037, 2130970038
  };
  public static final int[] attrGroup72 = new int[] {
      16843191, 16843192, 16843193, 16843194, 2130969258, 2130969271,
      2130969272, 2130969279, 2130969280, 2130969284
  };
  public static final int[] attrGroup73 = new int[] {
      16843237, 2130968783, 2130968817, 2130968819, 2130968820,
      2130968821, 2130969685, 2130969715, 2130969718, 2130969779,
      2130969787, 2130969788
  };
  /**
   * Has the same two values as attrGroup76, but as a separate array object. The second value,
   * 2130969998, is also the only value of attrGroup118, so it sits at subscript 1 here and at 0
   * there.
   */
  public static final int[] attrGroup74 = new int[] {
      2130968771, 2130969998
  };
  public static final int[] attrGroup75 = new int[] {
      2130969026, 2130969031, 2130969032, 2130969034
  };
  public static final int[] attrGroup76 = new int[] {
      2130968771, 2130969998
  };
  public static final int[] attrGroup77 = new int[] {
      2130969715, 2130969718
  };
  /**
   * Differs from attrGroup79 only in its first value (16843958 against 16842804). Both keep
   * 16844159 at subscript 1 and 2130969392 at subscript 2.
   */
  public static final int[] attrGroup78 = new int[] {
      16843958, 16844159, 2130969392
  };
  public static final int[] attrGroup79 = new int[] {
      16842804, 16844159, 2130969392
  };
  public static final int[] attrGroup80 = new int[] {
      2130968861, 2130969290
  };
  public static final int[] attrGroup81 = new int[] {
      2130969568, 2130969796, 2130969938
  };
  public static final int[] attrGroup82 = new int[] {
      16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };
  /**
   * 23 values. It shares 16842766, 16842960, 16843156, 16843230 and 16843231 with attrGroup82,
   * which holds them at subscripts 0 to 4. Here they sit at 1, 2, 4, 5 and 6, because 16842754
   * comes before them and 16843014 falls between them.
   */
  public static final int[] attrGroup83 = new int[] {
      16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
      16843231, 16843233, 16843234, 16843235, 16843236, 16843237,
      16843375, 2130968594, 2130968614, 2130968616, 2130968675,
      2130968944, 2130969227, 2130969229, 2130969578, 2130969723,
      2130969959
  };
  public static final int[] attrGroup84 = new int[] {
      16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
      16843057, 2130969651, 2130969789
  };
  public static final int[] attrGroup85 = new int[] {
      2130969516, 2130969517, 2130969518, 2130969519, 2130969520,
      2130969521
  };
  public static final int[] attrGroup86 = new int[] {
      2130968678, 2130968679, 2130969048, 2130969544, 2130969546,
      2130969607, 2130969656, 2130969657, 2130969658, 2130969977
  };
  public static final int[] attrGroup87 = new int[] {
      2130969580, 2130969583
  };
  public static final int[] attrGroup88 = new int[] {
      2130968683, 2130968984, 2130969303, 2130969522, 2130969545,
      2130969730
  };
  public static final int[] attrGroup89 = new int[] {
      2130969004, 2130969304
  };
  public static final int[] attrGroup90 = new int[] {
      2130969846, 2130969847, 2130969848
  };
  public static final int[] attrGroup91 = new int[] {
      16843093, 16843097, 16843173, 2130969435, 2130969715
  };
  public static final int[] attrGroup92 = new int[] {
      2130968709, 2130969070, 2130969256, 2130969257, 2130969263,
      2130969264, 2130969268, 2130969269, 2130969270, 2130969282,
      2130969283, 2130969284, 2130969295, 2130969504
  };
  public static final int[] attrGroup93 = new int[] {
      2130969198, 2130969266, 2130969505
  };
  public static final int[] attrGroup94 = new int[] {
      16842931, 16842964, 16842973, 16843039, 2130968742, 2130969031,
      2130969032, 2130969059, 2130969070, 2130969198, 2130969257,
      2130969260, 2130969262, 2130969263, 2130969264, 2130969265,
      2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
      2130969276, 2130969277, 2130969281, 2130969284, 2130969285,
      2130969504, 2130969715, 2130969718, 2130969790, 2130969791,
      2130969792, 2130969793, 2130969960
  };
  public static final int[] attrGroup95 = new int[] {
      2130968857, 2130969844
  };
  public static final int[] attrGroup96 = new int[] {
      2130968689, 2130969045, 2130969046, 2130969047, 2130969391,
      2130969473, 2130969480, 2130969550, 2130969573, 2130969585,
      2130969686, 2130969762, 2130969763, 2130969764, 2130969765,
      2130969766, 2130969962, 2130969963, 2130969964
  };
  public static final int[] attrGroup97 = new int[] {
      16843126, 16843465, 2130969588
  };
  public static final int[] attrGroup98 = new int[] {
      2130969776
  };
  public static final int[] attrGroup99 = new int[] {
      16842972, 16843551, 2130969346, 2130969545, 2130970010
  };
  public static final int[] attrGroup100 = new int[] {
      2130969464
  };
  public static final int[] attrGroup101 = new int[] {
      2130969511, 2130970002
  };
  public static final int[] attrGroup102 = new int[] {
      2130969590, 2130969596
  };
  public static final int[] attrGroup103 = new int[] {
      16842948, 16842987, 16842993, 2130969126, 2130969127, 2130969128,
      2130969129, 2130969130, 2130969305, 2130969679, 2130969757,
      2130969768
  };
  public static final int[] attrGroup104 = new int[] {
      2130969250
  };
  public static final int[] attrGroup105 = new int[] {
      2130968732
  };
  public static final int[] attrGroup106 = new int[] {
      16842970, 16843039, 16843296, 16843364, 2130968863, 2130968935,
      2130969006, 2130969193, 2130969230, 2130969302, 2130969659,
      2130969660, 2130969700, 2130969701, 2130969794, 2130969803,
      2130970011
  };
  public static final int[] attrGroup107 = new int[] {
      2130968964, 2130968965, 2130968966, 2130968967, 2130968968,
      2130968970, 2130968971, 2130968972, 2130968973, 2130968974
  };
  public static final int[] attrGroup108 = new int[] {
      2130968951, 2130968952, 2130968953, 2130968954, 2130968955,
      2130968956, 2130968957, 2130969715, 2130969718, 2130969787,
      2130969788
  };
  public static final int[] attrGroup109 = new int[] {
      16842766, 16842788, 16843078, 16843486, 16843487, 2130969196,
      2130969197, 2130969293, 2130969294, 2130969919, 2130969920,
      2130969921, 2130969922, 2130969923, 2130969927, 2130969928,
      2130969929, 2130969933, 2130969967, 2130969968, 2130969969,
      2130969971
  };
  public static final int[] attrGroup110 = new int[] {
      2130969752, 2130969753, 2130969754
  };
  public static final int[] attrGroup111 = new int[] {
      16843039, 2130968615, 2130968680, 2130968706, 2130968709,
      2130968710, 2130969070, 2130969474
  };
  public static final int[] attrGroup112 = new int[] {
      16842930, 16843126, 16843131, 16843362, 2130969630
  };
  public static final int[] attrGroup113 = new int[] {
      16842960, 2130968942
  };
  public static final int[] attrGroup114 = new int[] {
      16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };
  public static final int[] attrGroup115 = new int[] {
      16843161
  };
  public static final int[] attrGroup116 = new int[] {
      2130969007
  };
  public static final int[] attrGroup117 = new int[] {
      16843044, 16843045, 16843074, 2130969732, 2130969761, 2130969808,
      2130969809, 2130969813, 2130969924, 2130969925, 2130969926,
      2130969966, 2130969973, 2130969974
  };
  public static final int[] attrGroup118 = new int[] {
      2130969998
  };
  public static final int[] attrGroup119 = new int[] {
      16842754, 16842994, 16843087
  };
  /**
   * 26 values, consecutive from 2130969816 to 2130969837 and then 2130969839, 2130969841,
   * 2130969842 and 2130969843. Because of those gaps, the value minus 2130969816 equals its
   * subscript only up to subscript 21.
   */
  public static final int[] attrGroup120 = new int[] {
      2130969816, 2130969817, 2130969818, 2130969819, 2130969820,
      2130969821, 2130969822, 2130969823, 2130969824, 2130969825,
      2130969826, 2130969827, 2130969828, 2130969829, 2130969830,
      2130969831, 2130969832, 2130969833, 2130969834, 2130969835,
      2130969836, 2130969837, 2130969839, 2130969841, 2130969842,
      2130969843
  };
  public static final int[] attrGroup121 = new int[] {
      16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
      16843105, 16843106, 16843107, 16843108, 16843692, 16844165,
      2130969166, 2130969175, 2130969849, 2130969905
  };
  public static final int[] attrGroup122 = new int[] {
      2130969900
  };
  /**
   * 65 values, subscripts 0 to 64, so the largest constant in the class, attrIndex100, reaches
   * exactly its last element, 2130969802, and nothing beyond it.
   */
  public static final int[] attrGroup123 = new int[] {
      16842766, 16842906, 16843039, 16843071, 16843088, 2130968746,
      2130968747, 2130968748, 2130968749, 2130968750, 2130968751,
      2130968752, 2130968753, 2130968754, 2130968755, 2130968756,
      2130968977, 2130968978, 2130968979, 2130968980, 2130968981,
      2130968982, 2130969077, 2130969078, 2130969079, 2130969080,
      2130969081, 2130969082, 2130969089, 2130969090, 2130969091,
      2130969092, 2130969093, 2130969094, 2130969095, 2130969099,
      2130969200, 2130969201, 2130969202, 2130969203, 2130969210,
      2130969211, 2130969212, 2130969213, 2130969602, 2130969603,
      2130969604, 2130969605, 2130969606, 2130969616, 2130969617,
      2130969618, 2130969648, 2130969649, 2130969650, 2130969715,
      2130969718, 2130969771, 2130969772, 2130969773, 2130969774,
      2130969775, 2130969800, 2130969801, 2130969802
  };
  public static final int[] attrGroup124 = new int[] {
      16842804, 2130969083, 2130969084
  };
  public static final int[] attrGroup125 = new int[] {
      16842927, 16843072, 2130968765, 2130968871, 2130968872,
      2130968945, 2130968946, 2130968947, 2130968948, 2130968949,
      2130968950, 2130969413, 2130969414, 2130969475, 2130969504,
      2130969566, 2130969567, 2130969630, 2130969795, 2130969797,
      2130969798, 2130969937, 2130969941, 2130969942, 2130969943,
      2130969944, 2130969945, 2130969946, 2130969949, 2130969950
  };
  public static final int[] attrGroup126 = new int[] {
      16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
      16843087, 2130968709
  };
  /**
   * Twelve values: the same as attrGroup56 at subscripts 1 to 11, followed by 2130969975, which
   * attrGroup56 holds at subscript 16. A subscript used on both arrays is therefore off by one
   * between them for the shared run.
   */
  public static final int[] attrGroup127 = new int[] {
      16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
      16843558, 16843559, 16843560, 16843770, 16843840, 2130969975
  };
  public static final int[] attrGroup128 = new int[] {
      16842960, 2130968697, 2130968938, 2130968939, 2130969064,
      2130969304, 2130969542, 2130969607, 2130969769, 2130969976,
      2130969978
  };
  public static final int[] attrGroup129 = new int[] {
      2130968942, 2130969673, 2130969674, 2130969675, 2130969676
  };
  public static final int[] attrGroup130 = new int[] {
      16842752, 16842970, 2130969592, 2130969595, 2130969916
  };
  public static final int[] attrGroup131 = new int[] {
      16842964, 2130968709, 2130968710
  };
  /**
   * Its single value, 16842948, is the first element of attrGroup35, attrGroup36, attrGroup38,
   * attrGroup61 and attrGroup103, and the second element of attrGroup62.
   */
  public static final int[] attrGroup132 = new int[] {
      16842948
  };
  /**
   * The last array declared, with three values: 16842960 at subscript 0 and two consecutive larger
   * values after it. The same 16842960 is at subscript 0 in attrGroup9, attrGroup113 and
   * attrGroup128, but at subscript 1 in attrGroup35 and attrGroup82.
   */
  public static final int[] attrGroup133 = new int[] {
      16842960, 16842994, 16842995
  };
}
