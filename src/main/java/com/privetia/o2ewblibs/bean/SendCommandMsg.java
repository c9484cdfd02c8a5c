package com.privetia.o2ewblibs.bean;

import com.privetia.o2ewblibs.shapes.enums.OperationType;

/**
 * A command EPKernel posts on the EventBus for EwbService to send to the whiteboard server.
 */
public class SendCommandMsg {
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
