/*
 * Holds six boolean flags for three bet buttons and the hit, stand and double buttons, each read
 * and written through its own getter and setter. Nothing here links the flags, so callers may set
 * any combination.
 */
package com.fensavan.bikinibj.view;

public class ViewState {

    /**
     * Every flag starts false, so a new instance reports all six as off until a setter changes
     * one.
     */
    private boolean buttonBet1 = false;
    private boolean buttonBet2 = false;
    private boolean buttonBet3 = false;
    private boolean buttonHit = false;
    private boolean buttonStand = false;
    private boolean buttonDouble = false;
    
    public boolean isButtonHit() {
        return buttonHit;
    }
    public void setButtonHit(boolean buttonHit) {
        this.buttonHit = buttonHit;
    }
    public boolean isButtonStand() {
        return buttonStand;
    }
    public void setButtonStand(boolean buttonStand) {
        this.buttonStand = buttonStand;
    }
    public boolean isButtonDouble() {
        return buttonDouble;
    }
    public void setButtonDouble(boolean buttonDouble) {
        this.buttonDouble = buttonDouble;
    }
    public boolean isButtonBet1() {
        return buttonBet1;
    }
    public void setButtonBet1(boolean buttonBet1) {
        this.buttonBet1 = buttonBet1;
    }
    public boolean isButtonBet2() {
        return buttonBet2;
    }
    public void setButtonBet2(boolean buttonBet2) {
        this.buttonBet2 = buttonBet2;
    }
    public boolean isButtonBet3() {
        return buttonBet3;
    }
    public void setButtonBet3(boolean buttonBet3) {
        this.buttonBet3 = buttonBet3;
    }
    
}
