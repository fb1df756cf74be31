package com.rd.rdutils.view.dlsidebar;

public class AreaBean {
}
