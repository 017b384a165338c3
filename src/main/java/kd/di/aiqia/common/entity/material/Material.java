/*
 * Serializable holder for material clarification content; it has no fields besides its serial
 * version.
 */
package kd.di.aiqia.common.entity.material;

import java.io.Serializable;

/**
 * 物料，物料弹出框澄清的内容
 */
public class Material implements Serializable {

    private static final long serialVersionUID = 1L;
}
