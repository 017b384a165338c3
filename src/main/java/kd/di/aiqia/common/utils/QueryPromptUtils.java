/*
 * Reads the prompt_tag value of the aiqa_config record whose billno matches.
 */
package kd.di.aiqia.common.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class QueryPromptUtils {

 /**
  * Description: 根据单据编号获取其prompt_tag标签
  *
  * @param billno
  * @return {@link String}
  */
 public static String getPromptByBillNo(String billno){
  QFilter filter = new QFilter("billno","=",billno);
  // Loads through the platform cache with an equality filter on billno. No match returns an empty
  // string, not null.
  DynamicObject config = BusinessDataServiceHelper.loadSingleFromCache("aiqa_config","prompt , prompt_tag",new QFilter[]{filter});
  //获取prompt_tag值
  if (config !=null){
   return config.getString("prompt_tag");
  }
  return "";
 }

}
