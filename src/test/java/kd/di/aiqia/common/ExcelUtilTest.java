package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Test;

import kd.di.aiqia.common.utils.ExcelUtil;

/** J10: Excel. */
class ExcelUtilTest {

    @Test
    void writesTextCellsAndRendersTheGridAsPng() throws Exception {
        Workbook workbook = ExcelUtil.createWorkbook(Arrays.asList(
            Arrays.asList("code", "name", "qty"), Arrays.asList("00123", "lamp", "5")));
        Cell cell = workbook.getSheetAt(0).getRow(1).getCell(0);
        assertEquals(CellType.STRING, cell.getCellType());
        assertEquals("00123", cell.getStringCellValue());
        assertEquals("@", cell.getCellStyle().getDataFormatString());

        BufferedImage png = ImageIO.read(new ByteArrayInputStream(ExcelUtil.convertSheetToPng(workbook, 0)));
        assertEquals(600, png.getWidth());
        assertEquals(40, png.getHeight());
        assertEquals(0xFFFFFFFF, png.getRGB(599, 39));
    }

    @Test
    void emptySheetCannotBeRendered() {
        Workbook workbook = ExcelUtil.createWorkbook(Collections.emptyList());
        assertThrows(IllegalArgumentException.class, () -> ExcelUtil.convertSheetToPng(workbook, 0));
    }
}
