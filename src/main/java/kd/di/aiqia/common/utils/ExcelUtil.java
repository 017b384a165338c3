/*
 * Builds an XLSX workbook from rows of strings with every cell formatted as text, and renders one
 * sheet of any Workbook to PNG bytes. The renderer lays cell values on a fixed-size grid. The two
 * methods share no state; convertSheetToPng can take a workbook made by createWorkbook or any
 * other. Rendering draws only text, ignoring the sheet's widths, fonts and borders.
 */
package kd.di.aiqia.common.utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtil {
    private static final Log logger = LogFactory.getLog(ExcelUtil.class);

    /**
     * 写入数据到sheet页
     *
     * @param excelData
     * @return
     */
    public static Workbook createWorkbook(List<List<String>> excelData) {
        XSSFWorkbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();

        // 设置format
        DataFormat format = workbook.createDataFormat();
        // 设置样式
        XSSFCellStyle commonStyle = workbook.createCellStyle();
        // "@" is Excel's text format, so cells stay text when edited in Excel.
        commonStyle.setDataFormat(format.getFormat("@"));
        // 开始写入sheet
        for (int i = 0; i < excelData.size(); i++) {
            // List index i becomes sheet row i; rows may differ in length, and each gets only its
            // own cells.
            List<String> cellInfo = excelData.get(i);
            Row row = sheet.createRow(i);
            for (int j = 0; j < cellInfo.size(); j++) {
                Cell cell = row.createCell(j);
                cell.setCellStyle(commonStyle);
                cell.setCellValue(cellInfo.get(j));
            }
        }
        return workbook;
    }

    /**
     * 将sheet页转换为png
     *
     * @param workbook
     * @param sheetIndex
     * @return
     */
    public static byte[] convertSheetToPng(Workbook workbook, int sheetIndex) {
        Sheet sheet = workbook.getSheetAt(sheetIndex);

        // 计算所需图像的大小
        // Blank rows and cells between filled ones count too, so the grid reaches the last of each.
        int maxRow = sheet.getLastRowNum() + 1;
        int maxCol = 0;
        // getLastCellNum is one past the last cell index, so maxCol is the column count of the
        // widest row.
        for (int i = 0; i < maxRow; i++) {
            Row row = sheet.getRow(i);
            if (row != null && row.getLastCellNum() > maxCol) {
                maxCol = row.getLastCellNum();
            }
        }

        int cellWidth = 200;  // 设置每个单元格的宽度
        int cellHeight = 20; // 设置每个单元格的高度

        // Every cell gets a fixed 200×20 px, e.g. 10 rows × 4 columns give an 800×200 image. An
        // empty sheet, or rows without cells, still give at least one blank cell.
        BufferedImage image = new BufferedImage(Math.max(maxCol, 1) * cellWidth, Math.max(maxRow, 1) * cellHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();

        // 绘制白色背景
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

        // 设置字体颜色
        graphics.setColor(Color.BLACK);

        // 遍历单元格并绘制内容到图像上
        for (int i = 0; i < maxRow; i++) {
            Row row = sheet.getRow(i);

            if (row != null) {
                // Columns past a row's own last cell come back null and draw as blank.
                for (int j = 0; j < maxCol; j++) {
                    Cell cell = row.getCell(j);
                    String text = "";

                    if (cell != null) {
                        switch (cell.getCellType()) {
                            case STRING:
                                text = cell.getStringCellValue();
                                break;
                            case NUMERIC:
                                // Numbers print as Java doubles, e.g. 5 shows as "5.0". Formula
                                // and other cell types fall to the default case and draw blank.
                                text = String.valueOf(cell.getNumericCellValue());
                                break;
                            case BOOLEAN:
                                text = String.valueOf(cell.getBooleanCellValue());
                                break;
                            default:
                                text = "";
                                break;
                        }
                    }
                    // 绘制单元格内容
                    graphics.drawString(text, j * cellWidth + 5, i * cellHeight + 15);
                }
            }
        }

        // 写入图像到字节数组
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", os);
            return os.toByteArray();
        } catch (IOException e) {
            // The failure is logged with its stack trace, then rethrown as a KDException with code
            // "-1".
            logger.error("ExcelUtil. error:{}", e.getMessage(), e);
            throw new KDException(new ErrorCode("-1",
                ResManager.loadKDString("生成文件时出现了意外的错误", "PreQuoteService_26", "di-aiqa-business", new Object[0])));
        } finally {
            // Disposing the graphics in finally frees them whether encoding succeeds or fails.
            graphics.dispose();
        }
    }
}
