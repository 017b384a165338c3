/*
 * Checks that ExcelUtil builds a workbook from rows of strings and renders one sheet to PNG bytes,
 * which are read back with ImageIO to check size and pixels. The expected sizes fit a grid of
 * 200-pixel columns and 20-pixel rows, sized by the last used row and the widest row.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import kd.di.aiqia.common.utils.ExcelUtil;

/** J10: Excel. */
class ExcelUtilTest {

    @Test
    void writesTextCellsAndRendersTheGridAsPng() throws Exception {
        // Every value is written as a string cell with the text format "@". A code with leading
        // zeros such as "00123" is therefore not turned into the number 123.
        Workbook workbook = ExcelUtil.createWorkbook(Arrays.asList(
            Arrays.asList("code", "name", "qty"), Arrays.asList("00123", "lamp", "5")));
        Cell cell = workbook.getSheetAt(0).getRow(1).getCell(0);
        assertEquals(CellType.STRING, cell.getCellType());
        assertEquals("00123", cell.getStringCellValue());
        assertEquals("@", cell.getCellStyle().getDataFormatString());

        BufferedImage png = ImageIO.read(new ByteArrayInputStream(ExcelUtil.convertSheetToPng(workbook, 0)));
        // Three columns by two rows give 600 by 40. The bottom-right pixel being opaque white
        // shows that the background fills the whole image.
        assertEquals(600, png.getWidth());
        assertEquals(40, png.getHeight());
        assertEquals(0xFFFFFFFF, png.getRGB(599, 39));
    }

    @Test
    void blankRowsAndCellsKeepTheirPlaceAndAnEmptySheetGivesOneBlankCell() throws Exception {
        Workbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("head");
        // Rows 1 and 2 are never created, and row 3 has no cell at index 1. The size must
        // therefore come from the last row index and the widest row, not from counting rows or
        // cells: 4 rows by 3 columns give 600 by 80.
        Row last = sheet.createRow(3);
        last.createCell(0).setCellValue("a");
        last.createCell(2).setCellValue("WWWW");
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(ExcelUtil.convertSheetToPng(workbook, 0)));
        assertEquals(600, png.getWidth());
        assertEquals(80, png.getHeight());
        boolean drawn = false;
        // Scans the block of the cell at row index 3, column index 2 (x 400 to 599, y 60 to 79)
        // for any non-white pixel. This shows the cell's text is drawn in its own slot and not
        // shifted left past the gap.
        for (int x = 400; x < 600; x++) {
            for (int y = 60; y < 80; y++) {
                drawn |= png.getRGB(x, y) != 0xFFFFFFFF;
            }
        }
        assertTrue(drawn, "the cell in row 4, column 3 is drawn");

        // A workbook built from an empty list still renders, as one blank 200 by 20 cell instead
        // of a zero-sized image.
        BufferedImage empty = ImageIO.read(new ByteArrayInputStream(ExcelUtil.convertSheetToPng(ExcelUtil.createWorkbook(Collections.emptyList()), 0)));
        assertEquals(200, empty.getWidth());
        assertEquals(20, empty.getHeight());
    }
}
