/*
 * Tests TextDrawer's glyph mapping through a GL proxy that returns null from every call. The proxy
 * records the four crop values from each glTexParameteriv with an int array and the left edge of
 * each glDrawTexiOES. With both ratios at 1, the recorded values are the unscaled ones.
 */
package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextDrawerTest {
	private final List<int[]> crops = new ArrayList<>();
	private final List<Integer> lefts = new ArrayList<>();
	/** A GL that keeps each crop rectangle and the left edge of each drawn glyph. */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, (p, m, a) -> {
				if (m.getName().equals("glTexParameteriv") && a[2] instanceof int[]) {
					// a[2] is the params array and a[3] the offset, so the crop is the four ints
					// from that offset.
					int at = (Integer) a[3];
					crops.add(Arrays.copyOfRange((int[]) a[2], at, at + 4));
				} else if (m.getName().equals("glDrawTexiOES")) {
					lefts.add((Integer) a[0]);
				}
				return null;
			});

	@Before
	public void setUp() {
		GameBase.ratioWidth = 1;
		GameBase.ratioHeight = 1;
	}

	private void assertCells(int[][] cells) {
		assertEquals(cells.length, crops.size());
		for (int i = 0; i < cells.length; i++) {
			// Each crop is a 32-wide cell at the given origin with a height of -32.
			assertArrayEquals("glyph " + i, new int[] { cells[i][0], cells[i][1], 32, -32 }, crops.get(i));
		}
	}

	@Test
	public void digitsComeFromTheirRowAndAdvanceByTheScale() {
		// "0159" comes from the row at y 448, each cell at digit * 32 (0, 32, 160, 288). At scale
		// 2 the glyphs start at x 10 and advance by 32, which is 16 per unit of scale.
		TextDrawer.DrawTextAscii(gl, 1, 10, 0, "0159", 2f, 2f);
		assertCells(new int[][] { { 0, 448 }, { 32, 448 }, { 160, 448 }, { 288, 448 } });
		assertEquals(Arrays.asList(10, 42, 74, 106), lefts);
	}

	@Test
	public void kanaAndTheTwoMarksMapToTheirCells() {
		// ぁ あ ん, katakana first half ァ ミ, second half ム メ ン, then ： and ー
		TextDrawer.DrawText(gl, 1, 0, 0,
				"\u3041\u3042\u3093\u30A1\u30DF\u30E0\u30E1\u30F3\uFF1A\u30FC", 1f, 1f);
		// Ten characters give ten cells; adjacent hiragana ぁ and あ sit 32 apart, and ： and ー share
		// row 416.
		assertCells(new int[][] { { 0, 32 }, { 32, 32 }, { 64, 192 }, { 0, 224 }, { 448, 320 },
				{ 480, 320 }, { 0, 352 }, { 64, 384 }, { 192, 416 }, { 64, 416 } });
	}
}
