/*
 * Maps response code strings to named constants with Chinese descriptions; findErrorCode scans
 * values() in declaration order and compares codeStr with each errorCode.
 */
package com.talretec.jobuiv2.constant;

import com.talretec.jobuiv2.util.StringUtils;

public enum ErrorCode {
    SUCCESS("0","success"),
    ERROR("1","数据返回为空"),
    PARAMS_ERROR("2001","提交参数为空或无效"),
    COMPANY_ERROR("2002","公司不存在或无效"),
    JOB_ERROR("2003","职位不存在或无效"),
    JOB_RESPONSIBILITY_ERROR("2004","岗位职责不存在或无效"),
    UN_AUTHORIZED_ERROR("2005","app授权无效");

    ErrorCode(String errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    private String errorCode;
    private String description;

    /**
     * Input rejected by StringUtils.isEmpty returns null before the loop, as does any code not
     * listed. Example: "2003" returns JOB_ERROR, while "2006" returns null.
     */
    public static ErrorCode findErrorCode(String codeStr) {
        if(StringUtils.isEmpty(codeStr)){
            return null;
        }
        for (ErrorCode errorCode : ErrorCode.values()) {
            if(codeStr.equals(errorCode.getErrorCode())){
                return errorCode;
            }
        }
        return null;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * The setters change the enum constant itself, so a change is seen by every user of that
     * constant and by later findErrorCode lookups.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
