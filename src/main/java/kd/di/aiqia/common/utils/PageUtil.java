/*
 * Paging arithmetic over a page number, a page size and an item count: getCurrIndex gives the
 * start offset of a page, and getPageList cuts that page out of a list. Both round the page count
 * up and move a page past the end back to the last page.
 */
package kd.di.aiqia.common.utils;

import java.util.Collections;
import java.util.List;

import kd.bos.util.CollectionUtils;

public final class PageUtil {
    private PageUtil(){
    };

    /**
     * @Description 获取当前分页的起始索引
     */
    public static Integer getCurrIndex(Integer currPage, Integer pageSize, Integer totalCount){
        if(currPage != null && pageSize != null && totalCount != null){
            if(currPage <= 0){
                return 0;
            }
            // Ceiling division: 25 items at 10 per page gives 3 pages, so page 5 becomes 3 and the
            // index is 20. A pageSize of 0 throws ArithmeticException.
            int totalPage = totalCount % pageSize == 0 ? totalCount / pageSize : (totalCount / pageSize) + 1;
            if(currPage > totalPage){
                currPage = totalPage;
            }
            // 无数据时总页数为0，起始索引不能为负
            return Math.max(currPage - 1, 0) * pageSize;
        }
        return 0;
    }

    /**
     * @Description 根据分页的条件截取当前的分页内容
     */
    public static <T> List<T> getPageList(Integer currPage, Integer pageSize, List<T> data){
        if(CollectionUtils.isEmpty(data)){
            return Collections.emptyList();
        }
        int totalCount = data.size();
        // A null or sub-1 page becomes 1 and a null size becomes 1. For 25 items, size 10 and page
        // 3, the slice is 20 to 25.
        if(currPage == null || currPage < 1){
            currPage = 1;
        }
        if(pageSize == null){
            pageSize = 1;
        }
        int totalPage = totalCount % pageSize == 0 ? totalCount / pageSize : (totalCount / pageSize) + 1;
        if(currPage > totalPage){
            currPage = totalPage;
        }
        int startIndex = (currPage -1) * pageSize;
        int endIndex = Math.min(currPage * pageSize, totalCount);
        // subList returns a view backed by data, not a copy.
        return data.subList(startIndex, endIndex);
    }
}
