/*
 * Implements the method-to-interface conversion as a Spring component: fromMethod copies the
 * method's scalar properties onto a new SysInterface, then converts its field list element by
 * element through the two protected helpers. A null method, list or element yields null in its
 * place rather than an exception.
 */
package com.zt.modules.sys.mapstruct;

import com.zt.core.db.model.DataFilterField;
import com.zt.core.db.model.DataFilterMethod;
import com.zt.modules.sys.model.SysInterface;
import com.zt.modules.sys.model.SysInterfaceField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SysInterfaceMapperImpl implements SysInterfaceMapper {

    public SysInterfaceMapperImpl() {
    }

    @Override
    public SysInterface fromMethod(DataFilterMethod method) {
        // A null method gives a null result, so callers must handle a missing interface.
        if (method == null) {
            return null;
        } else {
            SysInterface sysInterface = new SysInterface();
            sysInterface.setMethod(method.getMethod());
            // The tag value goes into group2 and the swagger value into group1, matching the
            // renames declared on the interface.
            sysInterface.setGroup2(method.getApiTags());
            sysInterface.setGroup1(method.getSwagger());
            sysInterface.setUrl(method.getUrl());
            // A null field list stays null on the result instead of becoming empty.
            sysInterface.setFields(this.dataFilterFieldListToSysInterfaceFieldList(method.getFields()));
            return sysInterface;
        }
    }

    /**
     * Copies six properties; interfaceId is left unset and isDelete stays false on each new field.
     */
    protected SysInterfaceField dataFilterFieldToSysInterfaceField(DataFilterField dataFilterField) {
        if (dataFilterField == null) {
            return null;
        } else {
            SysInterfaceField sysInterfaceField = new SysInterfaceField();
            sysInterfaceField.setName(dataFilterField.getName());
            sysInterfaceField.setField(dataFilterField.getField());
            sysInterfaceField.setAccept(dataFilterField.getAccept());
            sysInterfaceField.setDict(dataFilterField.getDict());
            sysInterfaceField.setOp(dataFilterField.getOp());
            sysInterfaceField.setDefaul(dataFilterField.getDefaul());
            return sysInterfaceField;
        }
    }

    protected List<SysInterfaceField> dataFilterFieldListToSysInterfaceFieldList(List<DataFilterField> list) {
        if (list == null) {
            return null;
        } else {
            // Presized to the source size; null elements become null entries, so the output keeps
            // the input's length and order.
            List<SysInterfaceField> list1 = new ArrayList<>(list.size());
            Iterator<DataFilterField> iterator = list.iterator();

            while (iterator.hasNext()) {
                DataFilterField dataFilterField = iterator.next();
                list1.add(this.dataFilterFieldToSysInterfaceField(dataFilterField));
            }

            return list1;
        }
    }
}
