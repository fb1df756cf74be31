/*
 * Holds a user profile of sex, age, height in centimetres, weight in kilograms and a step goal.
 * The defaults are -1, 0, 170, 60 and 5000 until the setters run.
 */
package com.rd.rdnordic.bean.other;

public class NordicUserBean {
    /**
     * Starts at -1 rather than 0, so a fresh object can be told apart from one where setSex stored
     * 0.
     */
    private int sex=-1;
    private int age=0;
    private int height_cm=170;
    private int weight_kg=60;
    private int step_goal=5000;

    public int getAge() {
        return age;
    }

    public int getHeight_cm() {
        return height_cm;
    }

    public int getSex() {
        return sex;
    }

    public int getStep_goal() {
        return step_goal;
    }

    public int getWeight_kg() {
        return weight_kg;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight_cm(int height_cm) {
        this.height_cm = height_cm;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStep_goal(int step_goal) {
        this.step_goal = step_goal;
    }

    public void setWeight_kg(int weight_kg) {
        this.weight_kg = weight_kg;
    }

}
