/*
 * Mutable user profile holding sex, age, height, weight and step goal, each pre-filled so an
 * untouched profile still carries numbers.
 */
package com.rd.rdbluetooth.bean;

public class UserBean {
    /**
     * Defaults are sex -1, age 0, height 170, weight 60 and step goal 5000, and no setter below
     * applies a range check.
     */
    private int sex = -1;
    private int age = 0;
    private int height = 170;
    private int weight = 60;
    private int step_goal = 5000;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getStep_goal() {
        return step_goal;
    }

    public void setStep_goal(int step_goal) {
        this.step_goal = step_goal;
    }
}
