package com.privetia.o2ewblibs.bean;

import com.privetia.o2ewblibs.shapes.enums.OperationType;

/**
 * A command that came from the whiteboard server, posted on the EventBus for EPKernel.
 */
public class ReceiveCommandMsg {
    private OperationType operationType;
    private String commandMsg;

    public OperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public String getCommandMsg() {
        return commandMsg;
    }

    public void setCommandMsg(String commandMsg) {
        this.commandMsg = commandMsg;
    }
}
